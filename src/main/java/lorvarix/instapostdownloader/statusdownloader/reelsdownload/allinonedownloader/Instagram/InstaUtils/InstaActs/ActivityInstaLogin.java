/*
 * Waits for a login inside the WebView by re-reading its cookies after every finished page load,
 * with getCookie pulling single values out of CookieManager's "name=value; name=value" string.
 * Nothing is stored until both ds_user_id and sessionid are non-empty. All values are then saved
 * in one pass just before the activity closes.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.ActivityLoginInstagramBinding;

/**
 * Instagram's login page in a WebView. Once the page's cookies hold a session (ds_user_id and
 * sessionid), the login is stored in Prefs and SharedPrefsForInstagram and the screen finishes
 * with RESULT_OK.
 */
public class ActivityInstaLogin extends AppCompatActivity {
    ActivityLoginInstagramBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_instagram);
        // Without accepting cookies the session never appears in CookieManager, and the check
        // below can never pass.
        CookieManager.getInstance().setAcceptCookie(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clears the pull-to-refresh spinner after any load, whether a swipe or a plain
                // navigation started it.
                binding.swipeRefreshLayout.setRefreshing(false);
                String cookies = CookieManager.getInstance().getCookie(url);
                String userId = getCookie(cookies, "ds_user_id");
                String sessionId = getCookie(cookies, "sessionid");
                // For example, "csrftoken=x; mid=y" yields an empty userId, so nothing is saved
                // and the page simply stays open.
                if (!userId.isEmpty() && !sessionId.isEmpty()) {
                    Prefs.getInstance(ActivityInstaLogin.this).putBoolean("IsInstaLogin", true);
                    Prefs.getInstance(ActivityInstaLogin.this).putString("user_id", userId);
                    Prefs.getInstance(ActivityInstaLogin.this).putString("session_id", sessionId);
                    Prefs.getInstance(ActivityInstaLogin.this).putString("Cookies", cookies);
                    // Stored as "" when there is no csrftoken cookie.
                    Prefs.getInstance(ActivityInstaLogin.this).putString("csrf", getCookie(cookies, "csrftoken"));
                    new SharedPrefsForInstagram(ActivityInstaLogin.this).setPreference(userId, sessionId);
                    iUtils.myInstagramTempCookies = cookies;
                    // Only this path sets RESULT_OK; leaving with back keeps the default
                    // RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        // A reload ends in onPageFinished, which re-runs the cookie check.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> binding.webView.reload());
        binding.webView.loadUrl("https://www.instagram.com/accounts/login/");
    }

    /**
     * The value of the cookie called name in "a=1; b=2", or "" when it is not there.
     */
    private static String getCookie(String cookies, String name) {
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                // The limit of 2 keeps values that contain "=" whole: in "a=1; s=ab=c", the name s
                // gives "ab=c". Entries without "=" are skipped, and the first match wins.
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return "";
    }
}
