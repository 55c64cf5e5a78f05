/*
 * Covers the stories screen against a StandInServer site for i.instagram.com that knows one login:
 * user 7 with session s7. Setup registers three users and gives stories to two of them, Ann (a
 * picture and a video) and Ben (a picture), so the tray lists two rows. Tests plant the login with
 * InstagramDownloadTest.loggedIn, wait for a list's adapter to reach a row count, lay the list out
 * through Screens.list and click its rows. One helper takes a story through preview, save, share
 * and delete, checking the file at each step.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.DpCreatorTest;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.ImageActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.PlayerActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.ActivityInstaLogin;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Screens;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import standin.InstagramLogins;
import standin.InstagramStories;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramStoriesTest {
    /**
     * Ann's two story media; setup serves both, so saving them reads real bytes.
     */
    static final String PICTURE = InstagramDownloadTest.CDN + "st1_n.jpg", VIDEO = InstagramDownloadTest.CDN + "st2.mp4";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // FileProvider keeps the roots it resolved, and each test has its own external storage.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        server = StandInServer.start();
        // The login registered here matches what loggedIn("7", "s7") writes, so the tray loads;
        // the refusal test plants a different session instead.
        InstagramStories stories = server.site("i.instagram.com", new InstagramStories(new InstagramLogins().login("7", "s7")));
        // User 13 gets no story below, so only users 11 and 12 appear in the tray.
        stories.user(11, "ann", "Ann Archer", InstagramDownloadTest.CDN + "ann.jpg").user(12, "ben", "Ben Bell", InstagramDownloadTest.CDN + "ben.jpg")
                .user(13, "cy", "Cy Cole", InstagramDownloadTest.CDN + "cy.jpg");
        stories.picture(11, PICTURE).video(11, VIDEO, PICTURE).picture(12, InstagramDownloadTest.CDN + "b1_n.jpg");
        // The picture's bytes are an 8 by 8 PNG even though they are served as image/jpeg. The
        // video is the 13-byte text "a story video", whose length the video test checks.
        server.media(PICTURE, "image/jpeg", DpCreatorTest.png(8, 8));
        server.media(VIDEO, "video/mp4", "a story video".getBytes());
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * A matching adapter count alone does not make getChildAt work, because rows exist only after
     * layout. Screens.list measures and lays out the list so the children can be reached.
     */
    private static RecyclerView rows(Activity activity, int list, int count) {
        Wait.until(count + " rows", () -> {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
            return adapter != null && adapter.getItemCount() == count;
        });
        return Screens.list(activity, list);
    }

    /** Opens the stories screen logged in and taps Ann, the first user of the tray. */
    private static ActivityInstaStories annsStories() {
        InstagramDownloadTest.loggedIn("7", "s7");
        ActivityInstaStories activity = Robolectric.setupActivity(ActivityInstaStories.class);
        // Row 0 of the tray is Ann, the first user registered with stories.
        rows(activity, R.id.RVUserList, 2).getChildAt(0).performClick();
        return activity;
    }

    @Test
    public void withALoginTheStoriesScreenListsTheUsersWithStories() {
        InstagramDownloadTest.loggedIn("7", "s7");
        ActivityInstaStories activity = Robolectric.setupActivity(ActivityInstaStories.class);
        RecyclerView users = rows(activity, R.id.RVUserList, 2);
        assertEquals(View.VISIBLE, users.getVisibility());
        assertEquals("Ben Bell", ((TextView) users.getChildAt(1).findViewById(R.id.real_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lllogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.RVStories).getVisibility());
    }

    @Test
    public void aUsersStoriesAreShown() {
        ActivityInstaStories activity = annsStories();
        RecyclerView stories = rows(activity, R.id.RVStories, 2);
        assertEquals(View.VISIBLE, stories.getVisibility());
        // Row 0 is the picture and has no play icon; row 1 is the video and shows one.
        assertEquals(View.GONE, stories.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, stories.getChildAt(1).findViewById(R.id.iv_play).getVisibility());
    }

    /** Previews, saves, shares and deletes Ann's story at position. */
    private void saveShareAndDelete(int position, Class<?> viewer, String url, File saved, long length) throws Exception {
        ActivityInstaStories activity = annsStories();
        rows(activity, R.id.RVStories, 2).getChildAt(position).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(viewer.getName(), preview.getComponent().getClassName());
        assertEquals(url, preview.getStringExtra("PathVideo"));

        Screens.list(activity, R.id.RVStories).getChildAt(position).findViewById(R.id.tv_download).performClick();
        // && binds before ||: the wait ends on the exact length, or, when the length is negative,
        // on any content at all.
        Wait.until("the saved story", () -> saved.length() == length || length < 0 && saved.length() > 0);
        // Shown again, the story offers share and delete.
        RecyclerView.Adapter<?> before = ((RecyclerView) activity.findViewById(R.id.RVStories)).getAdapter();
        rows(activity, R.id.RVUserList, 2).getChildAt(0).performClick();
        Wait.until("the stories again", () -> ((RecyclerView) activity.findViewById(R.id.RVStories)).getAdapter() != before);
        View row = Screens.list(activity, R.id.RVStories).getChildAt(position);
        // ll_download_show is visible only on a row whose story is now saved, which is where share
        // and delete live.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_download_show).getVisibility());
        row.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is a chooser that wraps the send intent. Its stream URI is read back
        // through the content resolver and must yield as many bytes as the saved file; this
        // resolution is why setup clears the FileProvider cache.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(saved.length(), in.readAllBytes().length);
        }
        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work left by the confirm click finish before the file is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
    }

    @Test
    public void aStoryPictureIsSavedPreviewedSharedAndDeleted() throws Exception {
        // -1 lets any non-empty picture pass, since the saved picture's size is not fixed here.
        saveShareAndDelete(0, ImageActivity.class, PICTURE, new File(Utils.ROOTDIRECTORYINSTA, "st1_n.jpg"), -1);
    }

    @Test
    public void aStoryVideoIsSavedPreviewedSharedAndDeleted() throws Exception {
        File saved = new File(Utils.ROOTDIRECTORYINSTA, "3100000000000000002.mp4");
        // Unlike the picture, the video is saved under a numeric name rather than its URL's file
        // name, and it must be exactly 13 bytes long.
        saveShareAndDelete(1, PlayerActivity.class, VIDEO, saved, "a story video".length());
    }

    @Test
    public void aSessionInstagramRefusesListsNoUsersAndLoggedOutTheScreenOffersTheLogin() {
        // The session "expired" is planted in the prefs, the cookie manager and the temporary
        // cookies alike, so no store holds s7, the only session the server knows.
        InstagramDownloadTest.loggedIn("7", "expired");
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "ds_user_id=7");
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=expired");
        iUtils.myInstagramTempCookies = "ds_user_id=7; sessionid=expired";
        ActivityInstaStories activity = Robolectric.setupActivity(ActivityInstaStories.class);
        // The loading bar disappearing marks that the answer has arrived; the user list must then
        // stay hidden.
        Wait.until("the answer", () -> activity.findViewById(R.id.pr_loading_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.RVUserList).getVisibility());

        activity.findViewById(R.id.LLLoginInstagram).performClick();
        // Confirming the dialog opened from LLLoginInstagram logs out. After idling, the login
        // button must open ActivityInstaLogin, which in turn must find no session left.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.lllogin).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityInstaLogin.class.getName(), login.getComponent().getClassName());
        InstagramDownloadTest.loginStaysOpen(login);
    }

    @Test
    public void theInstagramPageShowsAUsersStoriesToo() {
        InstagramDownloadTest.loggedIn("7", "s7");
        InstaDashboardActivity activity = Robolectric.setupActivity(InstaDashboardActivity.class);
        // The dashboard hosts the same two lists: tapping Ann shows her two stories while the user
        // list stays visible.
        rows(activity, R.id.RVUserList, 2).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, rows(activity, R.id.RVStories, 2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RVUserList).getVisibility());
    }
}
