/*
 * Robolectric tests for the profile picture frame flow. It covers the album list fetched from a
 * service, the frames in one album, an editor that puts a picked gallery photo under a frame and
 * saves the composite, and the share screen that shares or deletes the result. Before each test a
 * local server starts with an AppService registered for the api.example host; tests add albums and
 * frames to that service and image bytes to the server, which is closed after each test. png(),
 * open() and the error checks through HashtagTest.failing carry the shared setup, and tap() waits
 * for a grid's rows before tapping one.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery.GallerActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.HashtagTest;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.ZoomImageView.SandboxView;
import standin.AppService;
import standin.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DpCreatorTest {
    /**
     * Replaced mid-test by the error test; stop closes whichever instance the field holds then.
     */
    private StandInServer server;
    private AppService service;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        service = server.site("api.example", new AppService("3", RuntimeEnvironment.getApplication().getPackageName()));
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * A solid red picture of the given size. PNG is lossless and ignores the quality value, so the
     * decoded size matches width and height.
     */
    public static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Opens the screen with an optional extra: its name and value. */
    public static <T extends Activity> T open(Class<T> activity, String... extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        if (extra.length > 0) {
            intent.putExtra(extra[0], extra[1]);
        }
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits for the grid's rows, taps the one at position and returns the screen it opens. */
    private static Intent tap(Activity activity, int grid, int rows, int position) {
        RecyclerView list = activity.findViewById(grid);
        // Counts laid-out children, so all expected rows must fit on screen; position indexes
        // those children.
        Wait.until(rows + " rows", () -> list.getChildCount() == rows);
        // The click goes to the rel_gradiant view inside the row.
        list.getChildAt(position).findViewById(R.id.rel_gradiant).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void frameAlbumsAreListedAndACoverOpensItsFrames() {
        // Two albums, with ids 7 and 8. Only the first cover's image is served, and that cover is
        // waited for below.
        service.album("7", "Love", "frames/love.png").album("8", "Birthday", "frames/birthday.png");
        server.media(MyApplication.img_url + "frames/love.png", "image/png", png(8, 8));
        DPCreatorActivity activity = open(DPCreatorActivity.class);
        // Position 1 is the second album, "Birthday", so id "8" is expected in album_id.
        Intent frames = tap(activity, R.id.framerecycleview, 2, 1);
        // The spinner is hidden once the list has loaded.
        assertEquals(View.GONE, activity.progreees.getVisibility());
        ImageView cover = ((RecyclerView) activity.findViewById(R.id.framerecycleview)).getChildAt(0).findViewById(R.id.img);
        // Cover images are fetched from MyApplication.img_url plus the album's path and arrive
        // later.
        Wait.until("the cover", () -> cover.getDrawable() != null);
        assertEquals(DpCreatorAvtivity2.class.getName(), frames.getComponent().getClassName());
        assertEquals("8", frames.getStringExtra("album_id"));
    }

    @Test
    public void anAlbumListsItsFramesAndAFrameOpensTheEditorWithItsImage() {
        // Three frames, two of them in album 7: the screen shows two rows, and row 1 is the second
        // of them, c.png.
        service.frame("7", "frames/7/a.png", "frames/7/a_t.png").frame("8", "frames/8/b.png", "frames/8/b_t.png")
                .frame("7", "frames/7/c.png", "frames/7/c_t.png");
        Intent editor = tap(open(DpCreatorAvtivity2.class, "album_id", "7"), R.id.framerecycleview, 2, 1);
        assertEquals(SaveFrameActivity.class.getName(), editor.getComponent().getClassName());
        // The frame path, not the _t one, goes on as image_thumb.
        assertEquals("frames/7/c.png", editor.getStringExtra("image_thumb"));
    }

    @Test
    public void aFrameAndAPickedPhotoAreSavedAndTheShareScreenOpens() throws Exception {
        // Served at the same img_url plus path the editor is opened with.
        server.media(MyApplication.img_url + "frames/7/a.png", "image/png", png(50, 50));
        File older = new File(Environment.getExternalStorageDirectory(), "Pictures/older.jpg");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/photo.png");
        for (File file : new File[]{older, photo}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), png(40, 30));
        }
        // Backdated by a minute so photo.png is the newest picture and comes first in the picker.
        older.setLastModified(photo.lastModified() - 60000);

        SaveFrameActivity editor = open(SaveFrameActivity.class, "image_thumb", "frames/7/a.png");
        // Tapping the placeholder finishes the editor and opens the gallery picker.
        editor.findViewById(R.id.phto_liernview).performClick();
        assertTrue(editor.isFinishing());
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(GallerActivity.class.getName(), gallery.getComponent().getClassName());
        GallerActivity picker = Robolectric.buildActivity(GallerActivity.class, gallery).setup().get();
        // The newest picture comes first.
        Intent picked = tap(picker, R.id.pictures, 2, 0);
        // The picker finishes and returns the absolute path in selectedImage.
        assertTrue(picker.isFinishing());
        assertEquals(photo.getAbsolutePath(), picked.getStringExtra("selectedImage"));

        // The editor comes back without the frame's extra: the frame kept in Pref shows.
        editor = Robolectric.buildActivity(SaveFrameActivity.class, picked).setup().get();
        ImageView frame = editor.findViewById(R.id.imageView2);
        Wait.until("the frame", () -> frame.getDrawable() != null);
        // The spinner is hidden once the frame has loaded.
        assertEquals(View.GONE, editor.progres.getVisibility());
        editor.findViewById(R.id.btnSave).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(DpShareActivity.class.getName(), share.getComponent().getClassName());
        // shareimage carries the saved path without its .png extension.
        File saved = new File(share.getStringExtra("shareimage") + ".png");
        assertEquals(new File(Utils.ROOTDIRECTORYDPCreate), saved.getParentFile());
        // Saved as img_ followed by digits in Utils.ROOTDIRECTORYDPCreate.
        assertTrue(saved.getName(), saved.getName().matches("img_\\d+\\.png"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The saved bitmap has the size of framelayout1, the view that is composed.
        assertEquals(editor.framelayout1.getWidth(), bitmap.getWidth());
        assertEquals(editor.framelayout1.getHeight(), bitmap.getHeight());
    }

    @Test
    public void savingWithoutAPhotoAsksForOneOverThePlaceholder() {
        SaveFrameActivity editor = open(SaveFrameActivity.class, "image_thumb", "frames/7/a.png");
        ViewGroup photo = editor.findViewById(R.id.framelayout2);
        // Until a photo is picked, the photo holder's first child is a SandboxView.
        assertTrue(photo.getChildAt(0) instanceof SandboxView);
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals("Select Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The folder may not exist at all, in which case list returns null, or it may be empty.
        String[] saved = new File(Utils.ROOTDIRECTORYDPCreate).list();
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void aServiceErrorOrABadReplyShowsAToast() throws Exception {
        // A fresh server with no site registered for the host, so the first checks run with
        // nothing answering there.
        server.close();
        server = StandInServer.start();
        // The spinner goes with the toast.
        assertEquals(View.GONE, HashtagTest.failing(HashtagTest.CLIENT, DPCreatorActivity.class).progreees.getVisibility());
        // An array so that the handler lambda sees each reply the loop sets.
        String[] reply = {"{}"};
        server.site("api.example", request -> Response.json(reply[0]));
        // Each pair is a reply body and the org.json message expected. "{}" has no result key, and
        // "Not JSON" is not an object at all.
        String[][] answers = {{"{}", "No value for result"}, {"Not JSON", "Value Not of type java.lang.String cannot be converted to JSONObject"}};
        for (String[] answer : answers) {
            reply[0] = answer[0];
            String error = "org.json.JSONException: " + answer[1];
            HashtagTest.failing(error, DPCreatorActivity.class);
            // Both list screens are checked against each bad reply; the frames screen needs an
            // album_id.
            HashtagTest.failing(error, DpCreatorAvtivity2.class, "album_id", "7");
        }
    }

    private File created() throws Exception {
        // Written as img_1.png to match the extension-less path that the share screen gets.
        File file = new File(Utils.ROOTDIRECTORYDPCreate, "img_1.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), png(40, 40));
        return file;
    }

    @Test
    public void theCreatedDpIsSharedAsAFileThatOtherAppsCanOpen() throws Exception {
        File file = created();
        DpShareActivity activity = open(DpShareActivity.class, "shareimage", Utils.ROOTDIRECTORYDPCreate + "img_1");
        // The picture loads asynchronously.
        Wait.until("the picture", () -> activity.imgShare.getDrawable() != null);
        activity.linShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Handed to the picked app with a read grant, which only a content Uri carries.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // Only the byte count is compared with the file on disk.
            assertEquals(file.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void theCreatedDpIsDeletedAndTheScreenCloses() throws Exception {
        File file = created();
        DpShareActivity activity = open(DpShareActivity.class, "shareimage", Utils.ROOTDIRECTORYDPCreate + "img_1");
        // linTutorials deletes the file, shows a toast and closes the screen.
        activity.linTutorials.performClick();
        assertFalse(file.exists());
        assertEquals("Delete Created Dp...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Already gone: the screen closes without a word.
        activity = open(DpShareActivity.class, "shareimage", Utils.ROOTDIRECTORYDPCreate + "img_1");
        activity.linTutorials.performClick();
        // Still one toast in the test: the second delete, with the file gone, shows none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }
}
