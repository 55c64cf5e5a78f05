/*
 * Stand-in for Fast Android Networking's Priority, which no registry here serves. Requests run
 * one OkHttp call each, so the priority orders nothing.
 */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
