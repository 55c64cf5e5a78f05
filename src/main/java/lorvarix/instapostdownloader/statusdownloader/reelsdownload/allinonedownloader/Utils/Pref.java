/*
 * Static helpers that read and write single boolean and string settings; each call fetches the
 * preferences file again from the given Context, so nothing is cached between calls.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the preferences file named after the package.
 */
public class Pref {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // get right after this sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
