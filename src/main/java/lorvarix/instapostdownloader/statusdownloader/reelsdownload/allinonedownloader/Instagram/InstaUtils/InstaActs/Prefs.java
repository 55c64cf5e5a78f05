/*
 * Reads and writes the login values in the private preferences file "Prefs", under keys the caller
 * names. getInstance builds a new wrapper on each call, but every wrapper opens the same file, so
 * a value put through one is read through any other.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logins: Instagram's (IsInstaLogin, user_id, session_id, Cookies, csrf) and Facebook's
 * (IsFbLogin, fb_Cookies, user_agent).
 */
public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public boolean getBoolean(String key) {
        // A key that was never stored reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
