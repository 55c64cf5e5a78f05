/*
 * Keeps the Instagram user id, session id and logged-in flag in the private file
 * "SharedPrefsForInstagram" and returns them together as one Preference. setPreference writes all
 * three in a single edit and always sets the flag to "true". After clearSharePrefs removes every
 * key, getPreference returns "", "" and "false".
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs;

import android.content.Context;
import android.content.SharedPreferences;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;

/**
 * The Instagram login as the Kotlin downloads read it: user id, session id and the logged-in flag
 * ("true" or "false"). Nothing stored reads as logged out.
 */
public class SharedPrefsForInstagram {
    /**
     * The logged-in flag is stored as the string "true", not as a boolean.
     */
    private static final String USERID = "user_id", SESSIONID = "session_id", ISINSTAGRAMLOGEDIN = "is_logged_in";
    private final SharedPreferences preferences;

    public SharedPrefsForInstagram(Context context) {
        preferences = context.getSharedPreferences("SharedPrefsForInstagram", Context.MODE_PRIVATE);
    }

    /**
     * Takes the application context from MyApplication, so no Activity is needed, but that field
     * must be set before the first call.
     */
    public static SharedPrefsForInstagram getInstance() {
        return new SharedPrefsForInstagram(MyApplication.context);
    }

    public void setPreference(String userId, String sessionId) {
        // One edit holds all three puts, so apply() stores them together; reads made right after
        // already see them.
        preferences.edit().putString(USERID, userId).putString(SESSIONID, sessionId).putString(ISINSTAGRAMLOGEDIN, "true").apply();
    }

    public Preference getPreference() {
        return new Preference(preferences.getString(USERID, ""), preferences.getString(SESSIONID, ""),
                preferences.getString(ISINSTAGRAMLOGEDIN, "false"));
    }

    public void clearSharePrefs() {
        preferences.edit().clear().apply();
    }

    public static class Preference {
        public String PREFERENCE_USERID;
        public String PREFERENCE_SESSIONID;
        public String PREFERENCE_ISINSTAGRAMLOGEDIN;

        /**
         * A snapshot taken by getPreference: later writes to the file do not change an existing
         * Preference.
         */
        Preference(String userId, String sessionId, String isLoggedIn) {
            PREFERENCE_USERID = userId;
            PREFERENCE_SESSIONID = sessionId;
            PREFERENCE_ISINSTAGRAMLOGEDIN = isLoggedIn;
        }

        public String getPREFERENCE_USERID() {
            return PREFERENCE_USERID;
        }

        public String getPREFERENCE_SESSIONID() {
            return PREFERENCE_SESSIONID;
        }

        public String getPREFERENCE_ISINSTAGRAMLOGEDIN() {
            return PREFERENCE_ISINSTAGRAMLOGEDIN;
        }
    }
}
