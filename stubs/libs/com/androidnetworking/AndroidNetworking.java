/*
 * Stand-in for Fast Android Networking, which no registry here serves: a GET made through
 * OkHttp on its own thread, answered as JSON on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
