/*
 * Robolectric tests that drive DashboardActivity through clicks and check the intents it starts,
 * the dialogs it shows and the screens those intents lead to. Intents are read back with the
 * shadow's getNextStartedActivity, which consumes them. A follow-on screen is built from the
 * captured intent so its extras apply.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WebBrowser.WebBrowser;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * JUnit makes a new instance per test method, so each test starts from a freshly set-up
     * dashboard.
     */
    private final DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

    private Intent started() {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private String storeListing() {
        return "market://details?id=" + dashboard.getPackageName();
    }

    @Test
    public void drawerSharesTheAppsText() {
        dashboard.findViewById(R.id.share).performClick();
        // The started intent is the share chooser; the actual send intent sits inside it as
        // EXTRA_INTENT.
        Intent shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The expected text is the share message resource followed directly, with no separator, by
        // the store web page for this package.
        assertEquals(dashboard.getString(R.string.share_app_message) + "https://play.google.com/store/apps/details?id="
                + dashboard.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateShowsTheDialogWhoseStarsFillAndWhoseSubmitOpensTheStore() {
        dashboard.findViewById(R.id.rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView star1 = dialog.findViewById(R.id.img1), star2 = dialog.findViewById(R.id.img2);
        // Clicking the second star also fills the first one with its pressed icon.
        star2.performClick();
        assertEquals(R.drawable.ic___01_press, shadowOf(star1.getDrawable()).getCreatedFromResId());
        star1.performClick();
        // Taking the first star back resets the second star to its own empty icon.
        assertEquals(R.drawable.ic___02_unpress, shadowOf(star2.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.txt_submit).performClick();
        // Submit both closes the dialog and starts the store listing.
        assertFalse(dialog.isShowing());
        assertEquals(storeListing(), started().getDataString());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsZero() throws Exception {
        // A 2048-byte file makes the cache non-empty before the click.
        Files.write(new File(dashboard.getCacheDir(), "page.tmp").toPath(), new byte[2048]);
        dashboard.findViewById(R.id.cache).performClick();
        String[] left = dashboard.getCacheDir().list();
        // list() returns null when the folder itself is gone, and that also counts as cleared.
        assertTrue(left == null || left.length == 0);
        assertEquals("0 KB", ((TextView) dashboard.findViewById(R.id.txtcache)).getText().toString());
    }

    @Test
    public void privacyOpensThePolicyPage() {
        dashboard.findViewById(R.id.privacy).performClick();
        Intent intent = started();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.tvTitle)).getText().toString());
        // The binding field is read directly, so it must stay reachable from this package.
        assertEquals("https://app.example/privacy-policy.html", shadowOf(privacy.binding.webView1).getLastLoadedUrl());
    }

    @Test
    public void browserLoadsTheAddressTyped() {
        dashboard.findViewById(R.id.imgBrowser).performClick();
        WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, started()).setup().get();
        ((EditText) browser.findViewById(R.id.address)).setText("app.example/privacy-policy.html");
        browser.findViewById(R.id.go).performClick();
        assertEquals("https://app.example/privacy-policy.html", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void backOpensTheExitScreenWhoseExitClosesTheAppAndWhoseRatingOpensTheStore() {
        // Back does not simply finish: it starts the exit screen, and that intent is then used to
        // build it.
        dashboard.onBackPressed();
        Intent exitIntent = started();
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup();
        ExitActivity exit = controller.get();
        ((RatingBar) exit.findViewById(R.id.ratestar)).setRating(5);
        // Setting five stars starts the store listing at once.
        assertEquals(storeListing(), shadowOf(exit).getNextStartedActivity().getDataString());
        // After a pause and resume, as when coming back from the store, the star row is expected
        // to be gone.
        controller.pause().resume();
        assertEquals(View.GONE, exit.findViewById(R.id.ll_star).getVisibility());
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
    }
}
