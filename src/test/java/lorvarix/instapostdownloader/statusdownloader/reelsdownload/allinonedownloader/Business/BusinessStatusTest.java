/*
 * Robolectric tests for the business status screen. On the current SDK the user grants a document
 * tree for the status folder; after that the statuses are listed, played, shared and saved, and
 * the grant is kept in the "W4bpermissions" preference for later visits. With SDK_INT forced below
 * 30, the screen reads a folder straight from external storage. statuses() writes the folder's
 * files and calls StatusDocuments.register before the activity is set up. The tests read results
 * from the static BusinessFragment.statusObjectsList2 and from Utils.ROOTDIRECTORYWHATSAPP4b,
 * where saved copies go.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.PlayerActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Screens;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Pref;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.StatusDocuments;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.WhatsAppStatusTest;

@RunWith(RobolectricTestRunner.class)
public class BusinessStatusTest {
    /**
     * The folder picker's tree Uri for the status folder on primary storage. The wrong-folder test
     * alters one segment of it.
     */
    static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses";

    private static BusinessStatusActivity statuses() throws Exception {
        // The folder on disk that the tree Uri names; files are written here so the tree has
        // something to list.
        String dir = Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/";
        Screens.file(dir + "a.jpg", "picture", 1000);
        Screens.file(dir + "b.mp4", "video", 2000);
        // .nomedia is present so that a listed count of two shows it is left out.
        Screens.file(dir + ".nomedia", "", 3000);
        // Registered before the activity is set up, ahead of any folder lookup.
        StatusDocuments.register();
        return Robolectric.setupActivity(BusinessStatusActivity.class);
    }

    @Test
    public void belowApi30ListsTheBusinessStatusFilesNewestFirst() throws Exception {
        // Kept so the finally block can restore the real level; SDK_INT is static and other tests
        // read it.
        int sdk = Build.VERSION.SDK_INT;
        // Forced to 29 to take the direct file path instead of the document tree.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            // Below 30, the statuses are read from a different folder, straight under the external
            // storage root.
            String dir = Environment.getExternalStorageDirectory() + "/WhatsApp Business/Media/.Statuses/";
            File old = Screens.file(dir + "b.jpg", "old", 1000);
            File newest = Screens.file(dir + "a.mp4", "new", 3000);
            Screens.file(dir + ".nomedia", "", 2000);
            WhatsAppStatusTest.recreatePage(Robolectric.setupActivity(BusinessStatusActivity.class));
            // The expected list puts a.mp4 before b.jpg as file Uris and leaves .nomedia out.
            assertEquals(Arrays.asList(Uri.fromFile(newest), Uri.fromFile(old)), BusinessFragment.statusObjectsList2);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void pickingTheFolderListsPreviewsSharesAndSavesStatuses() throws Exception {
        BusinessStatusActivity activity = statuses();
        // With no folder granted, the permission prompt is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_permission).getVisibility());
        // Hands the activity the picked tree as the picker would, with RESULT_OK.
        activity.onActivityResult(1011, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE)));
        assertEquals(2, BusinessFragment.statusObjectsList2.size());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_permission).getVisibility());
        // The grant is stored in prefs so a later visit can list at once.
        assertTrue(Pref.getBooleanValue(activity, "W4bpermissions", false));

        // Row 1 is b.mp4: tapping it opens the player with that status's Uri string in PathVideo.
        // Its save button is used further down.
        View video = Screens.row(activity, R.id.rv_status, 1);
        video.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(BusinessFragment.statusObjectsList2.get(1).toString(), open.getStringExtra("PathVideo"));

        Screens.row(activity, R.id.rv_status, 0).findViewById(R.id.share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(BusinessFragment.statusObjectsList2.get(0), send.getParcelableExtra(Intent.EXTRA_STREAM));

        video.findViewById(R.id.save).performClick();
        // The save is waited for through its toast rather than checked at once.
        Wait.until("the saved toast", () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The copy keeps the file name and its content.
        File saved = new File(Utils.ROOTDIRECTORYWHATSAPP4b, "b.mp4");
        assertEquals("video", new String(Files.readAllBytes(saved.toPath())));
        // The copy is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        // The saved page now lists that single copy.
        assertEquals(1, Screens.list(activity, R.id.recyclerViewFiles).getAdapter().getItemCount());

        // The next visit lists the folder at once through the kept grant, once per view.
        WhatsAppStatusTest.recreatePage(Robolectric.setupActivity(BusinessStatusActivity.class));
        assertEquals(2, BusinessFragment.statusObjectsList2.size());
    }

    @Test
    public void refreshingTheSavedPageBeforeAnySaveStopsTheSpinner() throws Exception {
        BusinessStatusActivity activity = statuses();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayoutFiles);
        swipe.setRefreshing(true);
        // Called directly with no save made yet: the folder must still not exist and the spinner
        // must have stopped.
        DownloadbusinessFragment.getFiles();
        assertFalse(new File(Utils.ROOTDIRECTORYWHATSAPP4b).exists() || swipe.isRefreshing());
    }

    @Test
    public void aWrongFolderGivesItsToastAndNoGrant() throws Exception {
        BusinessStatusActivity activity = statuses();
        // One changed path segment makes a tree that is not the status folder.
        activity.onActivityResult(1011, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE.replace("w4b", "w5b"))));
        assertEquals("You Give Wrong Folder Permission", ShadowToast.getTextOfLatestToast());
        // Nothing is listed and no grant is stored, so the prompt stays.
        assertTrue(BusinessFragment.statusObjectsList2.isEmpty());
        assertFalse(Pref.getBooleanValue(activity, "W4bpermissions", false));
    }
}
