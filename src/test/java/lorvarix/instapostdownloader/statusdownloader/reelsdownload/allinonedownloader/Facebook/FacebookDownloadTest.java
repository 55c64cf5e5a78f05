/*
 * Drives the Facebook download screen end to end under Robolectric. Before each test a local
 * server starts and answers for both Facebook hosts, and FbVideoDownloadActivity is opened fully
 * set up. Each test types a link into the text box and clicks the button through download, then
 * waits for the result: a saved file, a toast, a started activity or a dialog. start and stop
 * bracket every test, so neither the server nor the activity outlives it. waitForFile and png are
 * public and static so other test classes can reuse them.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FacebookLoginActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FbVideoDownloadActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import standin.FacebookSite;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookDownloadTest {
    private StandInServer server;
    /**
     * One FacebookSite object is registered for both the www and m hosts, so a page added through
     * it answers on either host.
     */
    private final FacebookSite facebook = new FacebookSite();
    private ActivityController<FbVideoDownloadActivity> controller;
    private FbVideoDownloadActivity activity;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        server.site("www.facebook.com", facebook);
        server.site("m.facebook.com", facebook);
        // setup() runs create through resume and visible, so the text box, button and saved list
        // exist before any test clicks.
        controller = Robolectric.buildActivity(FbVideoDownloadActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // The test that leaves the screen destroys the activity itself, and the isDestroyed check
        // keeps stop from running the lifecycle a second time.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        server.close();
    }

    private void download(String link) {
        ((EditText) activity.findViewById(R.id.et_text)).setText(link);
        activity.findViewById(R.id.login_btn1).performClick();
    }

    /**
     * Polls until the file exists and holds exactly the expected bytes. Read errors count as not
     * yet, so a file still being written keeps the wait going instead of failing the test.
     */
    public static void waitForFile(File file, byte[] content) {
        Wait.until(file.getName(), () -> {
            try {
                return file.exists() && Arrays.equals(Files.readAllBytes(file.toPath()), content);
            } catch (Exception e) {
                return false;
            }
        });
    }

    public static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses an 8 by 8 ARGB bitmap at quality 100 into PNG bytes. This gives a small valid
        // image whose exact bytes can be compared after a download.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void aVideoLinkSavesItsVideoAndAnImageLinkItsImageBothListedOnTheSavedPage() throws Exception {
        byte[] video = Files.readAllBytes(new File(getClass().getResource("/video.mp4").toURI()).toPath());
        byte[] image = png();
        // The posts below point at these returned URLs. The test expects clip555 to be saved as
        // clip555.mp4, and photo777.jpg to keep its name even though its bytes are PNG.
        String videoUrl = server.media("https://video.xx.fbcdn.net/v/t42/clip555", "video/mp4", video);
        String imageUrl = server.media("https://scontent.xx.fbcdn.net/v/t39/photo777.jpg", "image/png", image);

        download(facebook.post("/100/videos/555/", videoUrl, "https://scontent.xx.fbcdn.net/v/t39/poster555.jpg"));
        waitForFile(new File(Utils.ROOTDIRECTORYFACEBOOK, "clip555.mp4"), video);
        // This post names no video, only an image, and fbid=777 is appended as its query.
        download(facebook.post("/photo.php", null, imageUrl) + "?fbid=777");
        waitForFile(new File(Utils.ROOTDIRECTORYFACEBOOK, "photo777.jpg"), image);

        RecyclerView saved = activity.findViewById(R.id.recyclerViewFiles);
        // Two downloads have finished by now, so the saved list's adapter must reach exactly 2
        // items.
        Wait.until("the saved page", () -> saved.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEmptyBoxOrANonUrlGivesItsMessage() {
        // An empty box must toast enter_url, and text that is not a URL must toast
        // enter_valid_url. Each is checked against the latest toast.
        download("");
        assertEquals(activity.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        download("not a link");
        assertEquals(activity.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageWithOnlyOgUrlOpensTheBrowserAndAPageWithoutTagsThenAsksForLogin() {
        // This post has neither a video nor an image URL. The test expects FacebookLoginActivity
        // to open, with the link stored in MyApplication.fbUrl.
        String link = facebook.post("/groups/1/posts/2/", null, null);
        download(link);
        // peek leaves the intent in place, so getNextStartedActivity on the next line can still
        // read it.
        Wait.until("the browser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(link, MyApplication.fbUrl);

        // The og:url of the first page must not send this one to the browser too.
        download("https://www.facebook.com/gone/");
        Wait.until("the login prompt", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnGotoLogin) != null;
        });
        // The second link starts nothing by itself; an activity is started only once the dialog's
        // login button is clicked.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGotoLogin).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPageThatAnswersAfterTheScreenIsLeftOpensNothing() {
        // The screen is destroyed before the page answers. The test treats Constant.custDailog
        // turning null as the reply having been handled, and after that no activity may have been
        // started.
        download(facebook.post("/groups/1/posts/3/", null, null));
        controller.pause().stop().destroy();
        Wait.until("the page", () -> Constant.custDailog == null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
