/*
 * Stand-in for PersistentCookieJar's ClearableCookieJar, which no registry here serves: the
 * cookie jar type that the downloads hand to OkHttp.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
