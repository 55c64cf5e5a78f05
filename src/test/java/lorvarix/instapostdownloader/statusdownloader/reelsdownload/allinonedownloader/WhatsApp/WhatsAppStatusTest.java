/*
 * Drives WhatsAppStatusActivity through Robolectric against status files written to the test's
 * external storage. With SDK_INT forced to 29, statuses come from the WhatsApp/Media/.Statuses
 * folder with no grant. Otherwise the tests give access in one of two ways: answering the folder
 * picker result with a tree uri, or setting the "Whpermissions" preference while StatusDocuments
 * serves the tree. The listed statuses are read back from the shared
 * WhatsappFragment.statusObjectsList. Rows are clicked through Screens to check preview, share and
 * save on the statuses page, and open, share and delete on the saved page.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.ImageActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.PlayerActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Screens;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Pref;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Fragment.WhatsappFragment;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {
    /**
     * Its encoded document id is primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses,
     * which StatusDocuments maps to FOLDER under external storage.
     */
    static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
    /**
     * Relative to external storage; the leading and trailing slashes let it be appended to the
     * storage path and have file names appended to it.
     */
    static final String FOLDER = "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";

    /** Two statuses and the .nomedia marker in the tree folder; rows come in name order. */
    static void statuses(String folder) throws Exception {
        String dir = Environment.getExternalStorageDirectory() + folder;
        Screens.file(dir + "a.jpg", "picture", 1000);
        Screens.file(dir + "b.mp4", "video", 2000);
        // Three files are written but only two are statuses: .nomedia must be left out of every
        // listing.
        Screens.file(dir + ".nomedia", "", 3000);
        // Without this provider, the children query on the tree uri has nothing to answer it.
        StatusDocuments.register();
    }

    private static WhatsAppStatusActivity granted() throws Exception {
        statuses(FOLDER);
        // With this flag set, the activity lists the tree as soon as it starts, so the tests built
        // on it find rows without going through the picker.
        Pref.setBooleanValue(RuntimeEnvironment.getApplication(), "Whpermissions", true);
        return Robolectric.setupActivity(WhatsAppStatusActivity.class);
    }

    /** Builds the statuses page's view again, as its screen does when the view is recreated. */
    public static void recreatePage(FragmentActivity activity) {
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 0 is the statuses page.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // Detaching, then attaching with commitNow, destroys and rebuilds the page's view
        // synchronously, so its listing runs again before the caller's next assertion.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    }

    static Intent chosen(Activity activity) {
        // Sharing goes through a chooser; the intent actually offered is carried in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void belowApi30ListsTheStatusFilesNewestFirst() throws Exception {
        // SDK_INT is static and shared by every later test in the run, so the finally block
        // restores the real value.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            String dir = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/";
            File old = Screens.file(dir + "b.jpg", "old", 1000);
            File newest = Screens.file(dir + "a.mp4", "new", 3000);
            Screens.file(dir + ".nomedia", "", 2000);
            WhatsAppStatusActivity activity = Robolectric.setupActivity(WhatsAppStatusActivity.class);
            // a.mp4 (given 3000) comes before b.jpg (given 1000), the reverse of name order, so
            // the list puts the newer file first; .nomedia is absent.
            assertEquals(Arrays.asList(Uri.fromFile(newest), Uri.fromFile(old)), WhatsappFragment.statusObjectsList);
            assertEquals(View.GONE, activity.findViewById(R.id.lay_permission).getVisibility());
            // Row 0 is the video, so its play icon shows.
            assertEquals(View.VISIBLE, Screens.row(activity, R.id.rv_status, 0).findViewById(R.id.iv_play).getVisibility());
            // Rebuilding the view must give the same two entries, not an appended or emptied list.
            recreatePage(activity);
            assertEquals(Arrays.asList(Uri.fromFile(newest), Uri.fromFile(old)), WhatsappFragment.statusObjectsList);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void pickingTheStatusesFolderListsItAndKeepsTheGrant() throws Exception {
        statuses(FOLDER);
        WhatsAppStatusActivity activity = Robolectric.setupActivity(WhatsAppStatusActivity.class);
        // With neither a grant nor the preference, the permission panel shows and the list stays
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_permission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_status).getVisibility());

        // Answers the picker's request 1011 as if the user chose TREE; the activity must take and
        // keep the grant, then list the folder.
        activity.onActivityResult(1011, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE)));
        // Two rows from three files, because .nomedia is skipped.
        assertEquals(2, WhatsappFragment.statusObjectsList.size());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_permission).getVisibility());
        // The grant must be persisted so that later visits can use it without asking again.
        assertEquals(Uri.parse(TREE), RuntimeEnvironment.getApplication().getContentResolver().getPersistedUriPermissions().get(0).getUri());

        // The next visit lists the folder at once through the kept grant, once per view.
        recreatePage(Robolectric.setupActivity(WhatsAppStatusActivity.class));
        assertEquals(2, WhatsappFragment.statusObjectsList.size());
        // Through the tree, a.jpg comes first because StatusDocuments returns children in name
        // order.
        assertTrue(WhatsappFragment.statusObjectsList.get(0).toString().endsWith("a.jpg"));
    }

    @Test
    public void aWrongFolderGivesItsToastAndNoGrant() throws Exception {
        statuses(FOLDER);
        WhatsAppStatusActivity activity = Robolectric.setupActivity(WhatsAppStatusActivity.class);
        // A Download tree is a valid uri, but not the statuses folder, so the app must refuse it.
        activity.onActivityResult(1011, Activity.RESULT_OK, new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3ADownload")));
        assertEquals("You Give Wrong Folder Permission", ShadowToast.getTextOfLatestToast());
        assertTrue(WhatsappFragment.statusObjectsList.isEmpty());
        // The preference stays false, so the next start still asks for the folder.
        assertFalse(Pref.getBooleanValue(activity, "Whpermissions", false));
    }

    @Test
    public void previewOpensThePlayerForAVideoAndTheViewerForAPicture() throws Exception {
        WhatsAppStatusActivity activity = granted();
        // Row 1 is b.mp4, given the provider's name order.
        Screens.row(activity, R.id.rv_status, 1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
        // The extra is named PathVideo for pictures as well; it carries the status uri as text.
        assertEquals(WhatsappFragment.statusObjectsList.get(1).toString(), video.getStringExtra("PathVideo"));

        Screens.row(activity, R.id.rv_status, 0).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(WhatsappFragment.statusObjectsList.get(0).toString(), picture.getStringExtra("PathVideo"));
    }

    @Test
    public void saveCopiesTheStatusAndTheSavedPageShowsIt() throws Exception {
        WhatsAppStatusActivity activity = granted();
        // Row 1's content is "video", which is what the saved copy must hold.
        View save = Screens.row(activity, R.id.rv_status, 1).findViewById(R.id.save);
        save.performClick();
        // The copy finishes off the main thread; Wait runs the looper until the toast appears.
        Wait.until("the saved toast", () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Utils.ROOTDIRECTORYWHATSAPP, "b.mp4");
        assertEquals("video", new String(Files.readAllBytes(saved.toPath())));
        // The copy's path is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        // Once the status is saved, its row hides the save button.
        assertEquals(View.GONE, save.getVisibility());
        // The saved page updates in the same activity to hold the one copy.
        assertEquals(1, Screens.list(activity, R.id.recyclerViewFiles).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_files_found).getVisibility());
    }

    @Test
    public void shareOffersTheStatus() throws Exception {
        WhatsAppStatusActivity activity = granted();
        Screens.row(activity, R.id.rv_status, 1).findViewById(R.id.share).performClick();
        Intent send = chosen(activity);
        // The type follows from the .mp4 row being a video.
        assertEquals("video/*", send.getType());
        // The shared stream is the status's own tree uri, not the saved copy.
        assertEquals(WhatsappFragment.statusObjectsList.get(1), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theSavedPageOpensSharesAndDeletesASavedStatus() throws Exception {
        // These files are placed straight in the save folder, where a save would leave them.
        File picture = Screens.file(Utils.ROOTDIRECTORYWHATSAPP + "a.jpg", "picture", 1000);
        File video = Screens.file(Utils.ROOTDIRECTORYWHATSAPP + "b.mp4", "video", 2000);
        WhatsAppStatusActivity activity = Robolectric.setupActivity(WhatsAppStatusActivity.class);
        // Row 1 is the video, as its play icon confirms.
        View row = Screens.row(activity, R.id.recyclerViewFiles, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_play).getVisibility());

        row.findViewById(R.id.imageView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), open.getComponent().getClassName());
        // Saved items open by absolute path, unlike statuses, which pass a uri.
        assertEquals(video.getAbsolutePath(), open.getStringExtra("PathVideo"));

        row.findViewById(R.id.share).performClick();
        Uri stream = chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        // Saved files are shared as a content uri rather than a file path, and its last segment is
        // the file name.
        assertEquals("content", stream.getScheme());
        assertEquals(video.getName(), stream.getLastPathSegment());

        // Cancel keeps the file; confirm deletes it and drops its row.
        row.findViewById(R.id.save).performClick();
        // On this page the save button opens a delete confirmation, and it does so on each click.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_notnow).performClick();
        assertTrue(video.exists());
        row.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_submit).performClick();
        // One assertion checks both effects: the file is gone and the dialog closed itself.
        assertFalse(video.exists() || dialog.isShowing());
        assertTrue(picture.exists());
        // Only the picture's row remains.
        assertEquals(1, Screens.list(activity, R.id.recyclerViewFiles).getAdapter().getItemCount());
    }
}
