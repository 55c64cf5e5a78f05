package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models;

import android.content.Context;

import org.jsoup.Jsoup;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;

/**
 * The Facebook session that FBFragment stored in Prefs when the login page finished: the cookie
 * header, its c_user (the account id) and the browser's user agent.
 */
public class Functions {
    private final Context context;

    public Functions(Context context) {
        this.context = context;
    }

    public String getCookieHeader() {
        return Prefs.getInstance(context).getString("fb_Cookies", "");
    }

    public String getUserAgent() {
        return Prefs.getInstance(context).getString("user_agent", "");
    }

    public Cookie getCookie() {
        Cookie cookie = new Cookie();
        for (String pair : getCookieHeader().split(";")) {
            String[] nameValue = pair.trim().split("=", 2);
            if (nameValue.length == 2 && nameValue[0].equals("c_user")) {
                cookie.c_user = nameValue[1];
            }
        }
        return cookie;
    }

    /**
     * Nothing stores the fb_dtsg token, so it is read from the hidden field of the home page that
     * the session opens. Blocks, so it is called from worker threads; "" when the page has none.
     */
    public String getFbDtsg() {
        try {
            return Jsoup.connect("https://m.facebook.com/").userAgent(getUserAgent()).header("cookie", getCookieHeader())
                    .get().select("input[name=fb_dtsg]").attr("value");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static class Cookie {
        public String c_user;
    }
}
