package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.InstaDP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.DpCreatorTest;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Screens;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import standin.InstagramProfiles;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InstaDpTest {
    /**
     * Every picture URL below is built on this prefix.
     */
    static final String CDN = "https://scontent.cdninstagram.com/v/t51/";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        // Only alice.art is marked true, and the test expects her verified icon to show while the
        // others' stays hidden.
        server.site("www.instagram.com", new InstagramProfiles())
                .account(1, "alice.art", "Alice Art", true, CDN + "alice_s.jpg", CDN + "alice_hd.jpg")
                .account(2, "bob", "Bob Brown", false, CDN + "bob_s.jpg", CDN + "bob_hd.jpg")
                .account(3, "malice", "Mal Ice", false, CDN + "mal_s.jpg", CDN + "mal_hd.jpg");
        // The small picture is 8 by 8 and the HD picture is 32 by 32, so the saved file can be
        // told apart by its length.
        server.media(CDN + "alice_s.jpg", "image/jpeg", DpCreatorTest.png(8, 8));
        server.media(CDN + "alice_hd.jpg", "image/jpeg", DpCreatorTest.png(32, 32));
    }

    @After
    public void stop() {
        server.close();
    }

    private static ActivityDpLoading search(String text, int rows) {
        MyApplication.searchString = text;
        ActivityDpLoading activity = Robolectric.setupActivity(ActivityDpLoading.class);
        // With rows at 0 the wait is skipped, because a search with no match never sets an
        // adapter.
        if (rows > 0) {
            Wait.until(rows + " rows", () -> {
                RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
                return adapter != null && adapter.getItemCount() == rows;
            });
        }
        return activity;
    }

    @Test
    public void aSearchListsTheMatchingAccounts() {
        // "alice" matches alice.art and malice but not bob, giving 2 rows.
        ActivityDpLoading activity = search("alice", 2);
        View first = Screens.row(activity, R.id.recyclerView, 0), second = Screens.row(activity, R.id.recyclerView, 1);
        assertEquals("alice.art", ((TextView) first.findViewById(R.id.usernameTv)).getText().toString());
        assertEquals("Mal Ice", ((TextView) second.findViewById(R.id.fullnameTv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.verifiedIcon).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.verifiedIcon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void aSearchWithNoMatchShowsNodata() {
        ActivityDpLoading activity = search("zed", 0);
        Wait.until("nodata", () -> activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // With no match the list gets no adapter at all, and nodata is shown instead.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void anAccountsPictureIsShownAndItsHdPictureOpenedAndSavedInTheProfilePictureFolder() throws Exception {
        ActivityDpLoading search = search("alice.art", 1);
        Screens.row(search, R.id.recyclerView, 0).performClick();
        Intent account = shadowOf(search).getNextStartedActivity();
        // The intent started by the row click is what builds the picture screen.
        ActivityLowQuality picture = Robolectric.buildActivity(ActivityLowQuality.class, account).setup().get();
        ImageView photo = picture.findViewById(R.id.photo_view);
        Wait.until("the picture", () -> photo.getDrawable() != null);

        picture.findViewById(R.id.ll).performClick();
        Wait.until("the HD picture's screen", () -> shadowOf(picture).peekNextStartedActivity() != null);
        Intent hd = shadowOf(picture).getNextStartedActivity();
        assertEquals(ActivityDpImageShow.class.getName(), hd.getComponent().getClassName());
        // The HD URL travels in the "user" extra.
        assertEquals(CDN + "alice_hd.jpg", hd.getStringExtra("user"));
        ActivityDpImageShow show = Robolectric.buildActivity(ActivityDpImageShow.class, hd).setup().get();
        show.findViewById(R.id.ll_download).performClick();
        // The test expects the file to be named after the HD URL's last path segment.
        File saved = new File(Utils.ROOTDIRECTORYDP, "alice_hd.jpg");
        byte[] bytes = DpCreatorTest.png(32, 32);
        // The wait is on length because the file can exist before all its bytes are written; the
        // contents are compared once the length matches.
        Wait.until("the saved picture", () -> saved.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void leavingThePictureScreensWithinHalfASecondLeavesNoLoadBehind() {
        Users.User user = new Users.User();
        user.setProfile_pic_url(CDN + "alice_s.jpg");
        // Both screens are torn down right after setup. Idling the main looper for one second then
        // runs anything they had posted with a delay up to that point, and the test passes only if
        // none of it fails.
        Robolectric.buildActivity(ActivityLowQuality.class, new Intent().putExtra("user", user)).setup().pause().stop().destroy();
        Robolectric.buildActivity(ActivityDpImageShow.class, new Intent().putExtra("user", CDN + "alice_hd.jpg")).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
