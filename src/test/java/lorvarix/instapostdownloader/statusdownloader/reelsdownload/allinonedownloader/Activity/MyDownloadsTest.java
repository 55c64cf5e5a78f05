/*
 * Robolectric tests for the downloads screen. It shows each media album folder under the save root
 * as a card with its item count, opens an album screen on a tap and deletes a whole album after a
 * confirming dialog. makeAlbums writes the folders through Screens.file before any screen is
 * built. albums() hooks an adapter observer before the activity goes past create, so the notice
 * from the worker-thread scan is never missed. shown() then waits for the laid-out cards and maps
 * them by title. The album screen test builds MyCreactionActivity directly with a "path" extra,
 * setting the static MyApplication.fromDownload first.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Screens;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {

    /**
     * Every helper and assertion builds album paths here, so this path under Constant.saverootpath
     * and the one the screen scans must agree.
     */
    private static String album(String name) {
        return Constant.saverootpath + "/SOCIAL MEDIA/" + name;
    }

    /** Two albums with media (png, jpg, mp4; other files don't count) and one without. */
    private static void makeAlbums() throws Exception {
        // notes.txt sits beside a jpg and an mp4, so the expected count of two proves only media
        // files are counted.
        Screens.file(album("Whatsapp") + "/a.jpg", "a", 1000);
        Screens.file(album("Whatsapp") + "/b.mp4", "b", 2000);
        Screens.file(album("Whatsapp") + "/notes.txt", "c", 3000);
        Screens.file(album("InstaDp") + "/d.png", "d", 1000);
        // An empty folder: it must get no card, which is why shown waits for exactly two.
        new File(album("Twitter")).mkdirs();
    }

    /** The cards by their titles, once the scan has filled the list. */
    private static Map<String, View> shown(MyDownloadActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.creationgrid);
        // Two cards, one per album with media; the empty folder is left out.
        Wait.until("the album cards", () -> grid.getChildCount() == 2);
        Map<String, View> cards = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            // Keyed by the title text, so a card is found by album name whatever order the scan
            // produced.
            cards.put(((TextView) card.findViewById(R.id.albumTitle)).getText().toString(), card);
        }
        return cards;
    }

    /** The list fills on a worker thread, so the cards show only once the adapter is told. */
    private static MyDownloadActivity albums() throws Exception {
        makeAlbums();
        // Only create runs here, so the observer is registered before the lifecycle goes on; a
        // change notice sent before registration would be missed and the wait below would not end.
        ActivityController<MyDownloadActivity> controller = Robolectric.buildActivity(MyDownloadActivity.class).create();
        // A one-element array, because the anonymous observer can only capture an effectively
        // final local yet must flip the flag.
        boolean[] told = {false};
        ((RecyclerView) controller.get().findViewById(R.id.creationgrid)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Any change notice counts; the cards themselves are checked later through shown.
                told[0] = true;
            }
        });
        controller.start().resume().visible();
        Wait.until("the adapter to hear of the albums", () -> told[0]);
        return controller.get();
    }

    @Test
    public void showsACardPerAlbumWithItsCountAndOpensIt() throws Exception {
        MyDownloadActivity activity = albums();
        Map<String, View> cards = shown(activity);
        // The card text has the form "(N Items)": two here, because the txt file is not counted.
        assertEquals("(2 Items)", ((TextView) cards.get("Whatsapp").findViewById(R.id.totalImage)).getText().toString());
        assertEquals("(1 Items)", ((TextView) cards.get("InstaDp").findViewById(R.id.totalImage)).getText().toString());

        // The tap starts the album screen with the folder path in "path" and finishes the list
        // screen.
        cards.get("InstaDp").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreactionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(album("InstaDp"), open.getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOpenedAlbumListsAndSharesItsFilesUnderItsTitleAndGoesBackToTheAlbums() throws Exception {
        makeAlbums();
        // Set before the album screen is built, as it would be on the way in from the list.
        MyApplication.fromDownload = true;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyCreactionActivity.class).putExtra("path", album("InstaDp"));
        MyCreactionActivity activity = Robolectric.buildActivity(MyCreactionActivity.class, open).setup().get();
        // The folder name maps to a display title and a share tag: InstaDp shows as "Insta DP" and
        // sets MyApplication.share to "idp".
        assertEquals("Insta DP", ((TextView) activity.findViewById(R.id.txtfoldername)).getText().toString());
        assertEquals("idp", MyApplication.share);
        RecyclerView grid = activity.findViewById(R.id.gridView);
        // The album holds only d.png, so one row.
        Wait.until("the album's files", () -> grid.getChildCount() == 1);
        // Shared through the app's file provider, so that the app chosen may read it.
        grid.getChildAt(0).findViewById(R.id.share).performClick();
        // The share starts a chooser; the actual send intent is wrapped in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Masked so only the read-grant bit is compared; other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reading back through the content resolver proves the Uri resolves to the file written
        // with content "d".
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals("d", new String(in.readAllBytes()));
        }

        // Back starts the list screen again as well as finishing this one.
        activity.findViewById(R.id.back).performClick();
        assertEquals(MyDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAnAlbumRemovesItsFolder() throws Exception {
        MyDownloadActivity activity = albums();
        // Delete only asks; the submit button in the latest dialog confirms.
        shown(activity).get("Whatsapp").findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        // The whole folder goes, uncounted files included, while the other albums are untouched.
        assertFalse(new File(album("Whatsapp")).exists());
        assertTrue(new File(album("InstaDp") + "/d.png").exists());
        RecyclerView grid = activity.findViewById(R.id.creationgrid);
        // The grid drops the deleted card without any further call from the test.
        Wait.until("one card", () -> grid.getChildCount() == 1);
        assertEquals("InstaDp", ((TextView) grid.getChildAt(0).findViewById(R.id.albumTitle)).getText().toString());
    }
}
