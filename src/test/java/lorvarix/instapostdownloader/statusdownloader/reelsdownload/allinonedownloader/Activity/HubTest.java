/*
 * Robolectric tests of VideoDownloaderActivity. Each tile's click must start its screen, and the
 * WhatsApp Business tile must follow whether that package is installed. The profile-picture search
 * must refuse short input with a dialog and accept a profile link. Installed packages are faked
 * through the shadow package manager before the hub is built, and started intents are read back
 * and consumed one at a time.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Business.BusinessStatusActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.DPCreatorActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FbVideoDownloadActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.HashTageActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.InstaDP.ActivityDpLoading;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.ActivityInstaStories;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.TwitterActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.WhatsAppStatusActivity;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * Builds a fresh, fully set-up hub on each call, so package state must be arranged before
     * calling it.
     */
    private static VideoDownloaderActivity hub() {
        return Robolectric.buildActivity(VideoDownloaderActivity.class).setup().get();
    }

    @Test
    public void tilesOpenTheirScreens() {
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        // Installed before the hub is built; the last assertion expects the business tile to be
        // visible as a result.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(business);
        VideoDownloaderActivity hub = hub();
        // LinkedHashMap keeps the clicks in insertion order; each click's intent is consumed right
        // after it, so every assertion sees only its own tile's screen.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.insta, InstaDashboardActivity.class);
        tiles.put(R.id.img_story, ActivityInstaStories.class);
        tiles.put(R.id.facebook, FbVideoDownloadActivity.class);
        tiles.put(R.id.whatsapp, WhatsAppStatusActivity.class);
        tiles.put(R.id.business, BusinessStatusActivity.class);
        tiles.put(R.id.twitter, TwitterActivity.class);
        tiles.put(R.id.hashtag, HashTageActivity.class);
        tiles.put(R.id.dp_creater, DPCreatorActivity.class);
        tiles.put(R.id.mydownload, MyDownloadActivity.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            hub.findViewById(tile.getKey()).performClick();
            assertEquals(tile.getValue().getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(View.VISIBLE, hub.findViewById(R.id.business).getVisibility());
    }

    @Test
    public void businessTileIsHiddenWithoutWhatsAppBusiness() {
        // Nothing installs the business package here, and Robolectric gives each test a fresh
        // application, so the tile must be gone.
        assertEquals(View.GONE, hub().findViewById(R.id.business).getVisibility());
    }

    @Test
    public void profilePictureSearchNeedsMoreThanOneCharacter() {
        VideoDownloaderActivity hub = hub();
        EditText search = hub.findViewById(R.id.dp_edittext);
        // The input holds one letter between spaces and is expected to be refused: an alert with
        // the prompt text appears and nothing is started.
        search.setText(" a ");
        hub.findViewById(R.id.search).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Enter an Instagram username or profile link", ((TextView) alert.findViewById(R.id.text1)).getText().toString());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        // The OK button must dismiss the alert.
        alert.findViewById(R.id.ok_btn).performClick();
        assertEquals(false, alert.isShowing());

        // A profile link with a query string: the search should take the username from the path,
        // drop the query, start the loading screen and keep the name in
        // MyApplication.searchString.
        search.setText("https://www.instagram.com/some.user?igshid=ZDdkNTZiNTM=");
        hub.findViewById(R.id.search).performClick();
        assertEquals(ActivityDpLoading.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals("some.user", MyApplication.searchString);
    }
}
