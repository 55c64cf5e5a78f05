package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Fragment.InstagramFragment;

/**
 * What the Kotlin post downloads share: their user agents, the cookies of the last login, file
 * names taken from media URLs and a toast that may be asked for from any thread.
 */
public class iUtils {
    /**
     * Desktop and phone browsers; each request picks one.
     */
    public static final String[] UserAgentsList = {
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.1 Safari/605.1.15",
            "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
    };
    /**
     * The cookies of the current Instagram login (ActivityInstaLogin), "" when logged out.
     */
    public static String myInstagramTempCookies = "";

    public static void ShowToast(Context context, String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public static String getVideoFilenameFromURL(String url) {
        return InstagramFragment.getVideoFilenameFromURL(url);
    }

    public static String getImageFilenameFromURL(String url) {
        return InstagramFragment.getImageFilenameFromURL(url);
    }
}
