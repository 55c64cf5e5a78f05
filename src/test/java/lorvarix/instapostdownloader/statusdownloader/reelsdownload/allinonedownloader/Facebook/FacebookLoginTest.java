/*
 * Checks FacebookLoginActivity's WebView handling without loading real pages. Each test takes the
 * WebViewClient from the WebView's shadow and calls its callbacks directly with chosen URLs. It
 * then reads the effects in Prefs, CookieManager, the DownloadManager shadow and the started
 * intents. open passes the "reverse" extra; the login test uses true and expects a return to
 * FbVideoDownloadActivity, while the other tests use false. Prefs and CookieManager are read
 * through their shared instances, so whatever a test plants there is what the activity sees.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.net.URLEncoder;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FacebookLoginActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FbVideoDownloadActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment.FBFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    /**
     * Cookies are set and read against this URL, and it is also the URL passed to onPageFinished.
     */
    private static final String HOME = "https://m.facebook.com/";

    private FacebookLoginActivity open(boolean reverse) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookLoginActivity.class).putExtra("reverse", reverse);
        return Robolectric.buildActivity(FacebookLoginActivity.class, intent).setup().get();
    }

    private static WebViewClient client(WebView webView) {
        // Robolectric's WebView shadow keeps the client the activity installed, so its callbacks
        // can be invoked as if a page had loaded.
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void aLoggedInPageStoresTheCookiesAndReturnsToTheFacebookScreen() {
        FacebookLoginActivity activity = open(true);
        WebView webView = activity.findViewById(R.id.web_view);
        Prefs prefs = Prefs.getInstance(activity);

        // The login page itself, before the account's cookie exists, stores nothing.
        client(webView).onPageFinished(webView, HOME);
        assertFalse(prefs.getBoolean("IsFbLogin"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        CookieManager.getInstance().setCookie(HOME, "c_user=100");
        CookieManager.getInstance().setCookie(HOME, "xs=abc");
        // With c_user and xs now set, the same callback marks the login and copies the whole
        // cookie string for HOME into fb_Cookies. It also stores a non-empty user_agent, starts
        // FbVideoDownloadActivity and finishes.
        client(webView).onPageFinished(webView, HOME);
        assertTrue(prefs.getBoolean("IsFbLogin"));
        assertEquals(CookieManager.getInstance().getCookie(HOME), prefs.getString("fb_Cookies", ""));
        assertTrue(prefs.getString("fb_Cookies", "").contains("c_user=100"));
        assertFalse(prefs.getString("user_agent", "").isEmpty());
        assertEquals(FbVideoDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoLinkIsOfferedAndEnqueuedToTheFacebookFolderWhileOtherLinksLoad() throws Exception {
        FacebookLoginActivity activity = open(false);
        WebView webView = activity.findViewById(R.id.web_view);

        String page = "https://m.facebook.com/story.php?id=1";
        // An ordinary m.facebook.com page is handled (true) by loading it into the same WebView,
        // and no dialog appears.
        assertTrue(client(webView).shouldOverrideUrlLoading(webView, page));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        String video = "https://video.xx.fbcdn.net/v/t42/clip.mp4?tag=hd";
        // A video_redirect link carries the real video URL, URL-encoded, in its src parameter. The
        // dialog that opens offers download and hides its play option.
        assertTrue(client(webView).shouldOverrideUrlLoading(webView, "https://m.facebook.com/video_redirect/?src=" + URLEncoder.encode(video, "UTF-8")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_play).getVisibility());
        dialog.findViewById(R.id.tv_download).performClick();

        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        // Exactly one request is enqueued. The fragment's downloadUrls maps request ids (keys) to
        // video URLs (values), so the first key finds that request.
        assertEquals(1, downloads.getRequestCount());
        FBFragment browser = (FBFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(video, browser.downloadUrls.valueAt(0));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(browser.downloadUrls.keyAt(0)));
        assertEquals(Uri.parse(video), request.getUri());
        File target = new File(request.getDestination().getPath());
        assertEquals(new File(Utils.ROOTDIRECTORYFACEBOOK), target.getParentFile());
        // The destination is Video- plus digits plus .mp4 inside the Facebook folder, such as
        // Video-1234.mp4. The click also dismisses the dialog.
        assertTrue(target.getName().matches("Video-\\d+\\.mp4"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutClearsTheLogin() {
        FacebookLoginActivity activity = open(false);
        Prefs prefs = Prefs.getInstance(activity);
        // A logged-in state is planted in both Prefs and CookieManager, so logout has something to
        // clear.
        prefs.putBoolean("IsFbLogin", true);
        prefs.putString("fb_Cookies", "c_user=100; xs=abc");
        CookieManager.getInstance().setCookie(HOME, "c_user=100");

        activity.findViewById(R.id.lBtnLogout).performClick();
        assertFalse(prefs.getBoolean("IsFbLogin"));
        assertEquals("", prefs.getString("fb_Cookies", ""));
        // After logout the HOME cookie is gone, along with the login flag and stored cookies, and
        // the activity is finishing.
        assertNull(CookieManager.getInstance().getCookie(HOME));
        assertTrue(activity.isFinishing());
    }
}
