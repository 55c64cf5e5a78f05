/*
 * Tests the Facebook stories tray. StoryHandeler fetches owners and their stories from a local
 * server and posts the results on the default EventBus. This class registers there and records
 * every event it receives. storeLogin plants the Prefs entries the app reads as a session. The
 * logged-in tests store the string facebook.login returns, while the session-less test stores a
 * different xs value. openWithAnswersBeforeStart holds the activity after its fragment view exists
 * until two matching events have arrived. Each test gets a fresh default bus in start and
 * unregisters before it ends.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Predicate;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FbVideoDownloadActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.EventData;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.networklogics.StoryHandeler;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import standin.FacebookSite;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookStoriesTest {
    private StandInServer server;
    private final FacebookSite facebook = new FacebookSite();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Events are added from other threads while the test thread reads them. CopyOnWriteArrayList
     * allows both adding and iterating without locking.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        // The looper drops what a test left queued for the main thread, which would stall the
        // default bus's later deliveries there: each test starts with a new bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = StandInServer.start();
        server.site("www.facebook.com", facebook);
        server.site("m.facebook.com", facebook);
    }

    @After
    public void stop() {
        server.close();
    }

    private void storeLogin(String cookie) {
        Prefs prefs = Prefs.getInstance(context);
        prefs.putBoolean("IsFbLogin", true);
        prefs.putString("fb_Cookies", cookie);
        // These are the same three keys the login flow writes in FacebookLoginTest.
        prefs.putString("user_agent", "Mozilla/5.0 (Linux; Android 14) Mobile");
    }

    /**
     * Opens the Facebook page, and holds it between its view and its start until the tray has
     * answered both of the page's asks, as a slow start would.
     */
    private ActivityController<FbVideoDownloadActivity> openWithAnswersBeforeStart(Predicate<Object> answer) {
        // create() alone builds the activity without starting it, so the callback below can still
        // be registered before the fragment view is made.
        ActivityController<FbVideoDownloadActivity> controller = Robolectric.buildActivity(FbVideoDownloadActivity.class).create();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                // Blocks the main thread for up to 15 seconds, polling every 5 ms, until two
                // events pass the predicate. If the deadline passes, the activity starts anyway
                // and the later waits decide the result.
                long end = System.currentTimeMillis() + 15000;
                while (events.stream().filter(answer).count() < 2 && System.currentTimeMillis() < end) {
                    LockSupport.parkNanos(5_000_000);
                }
            }
        }, false);
        // The rest of the lifecycle runs only after the callback above returns.
        return controller.start().postCreate(null).resume().visible();
    }

    @Test
    public void withALoginTheOwnersAreListedAndAnOwnersStoriesAreDownloaded() throws Exception {
        storeLogin(facebook.login("100"));
        byte[] photo = FacebookDownloadTest.png();
        byte[] video = Files.readAllBytes(new File(getClass().getResource("/video.mp4").toURI()).toPath());
        // Ann (b1) gets one photo story and one video story chained onto her owner entry. Bob (b2)
        // has only a profile picture.
        facebook.owner("b1", "Ann", server.media("https://scontent.xx.fbcdn.net/v/ann.png", "image/png", photo))
                .photo(server.media("https://scontent.xx.fbcdn.net/v/s1/story1.png", "image/png", photo))
                .video(server.media("https://video.xx.fbcdn.net/v/s2/story2", "video/mp4", video));
        facebook.owner("b2", "Bob", server.media("https://scontent.xx.fbcdn.net/v/bob.png", "image/png", photo));
        EventBus.getDefault().register(this);

        // Two non-empty lists must arrive, one for each ask the page makes.
        ActivityController<FbVideoDownloadActivity> controller = openWithAnswersBeforeStart(e -> e instanceof List && !((List<?>) e).isEmpty());
        EventBus.getDefault().unregister(this);
        RecyclerView owners = controller.get().findViewById(R.id.story_view);
        // findViewHolderForAdapterPosition stays null until the row is laid out, so both
        // conditions are awaited before Ann's row is read.
        Wait.until("the owners", () -> owners.getAdapter().getItemCount() == 2 && owners.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder ann = owners.findViewHolderForAdapterPosition(0);
        assertEquals("Ann", ((TextView) ann.itemView.findViewById(R.id.real_name)).getText().toString());

        // Clicking an owner downloads each of its stories. story1 is saved with .png, and the
        // video at story2 is saved with .mp4.
        ann.itemView.performClick();
        FacebookDownloadTest.waitForFile(new File(Utils.ROOTDIRECTORYFACEBOOK, "story1.png"), photo);
        FacebookDownloadTest.waitForFile(new File(Utils.ROOTDIRECTORYFACEBOOK, "story2.mp4"), video);
        controller.pause().stop().destroy();
    }

    @Test
    public void aSecondFetchFromTheServerListsTheOwnersFromTheStart() {
        storeLogin(facebook.login("100"));
        facebook.owner("b1", "Ann", "https://scontent.xx.fbcdn.net/v/ann.png");
        EventBus.getDefault().register(this);
        // The handler is used directly, without the screen, and asked for the stories twice in a
        // row.
        StoryHandeler handler = new StoryHandeler(context);
        handler.getStories(true);
        Wait.until("the first list", () -> events.size() == 1);
        handler.getStories(true);
        Wait.until("the second list", () -> events.size() == 2);
        EventBus.getDefault().unregister(this);
        // The second list holds one owner, the same as the single owner served. It does not hold
        // zero, and it does not hold two from adding to the first fetch.
        assertEquals(1, ((List<?>) events.get(1)).size());
    }

    @Subscribe
    public void onEvent(Object event) {
        // The subscription takes Object, so every event posted on the bus is recorded, lists and
        // EventData alike.
        events.add(event);
    }

    @Test
    public void withoutTheSessionTheTrayReportsLogoutAndAnOwnersStoriesAnEmptyList() {
        facebook.login("100");
        // Account 100 is registered on the server, but the stored cookie carries an xs value the
        // server never gave out.
        storeLogin("c_user=100; xs=expired");
        EventBus.getDefault().register(this);
        // The Facebook page asks for the tray itself, and takes the refusal as a logout.
        ActivityController<FbVideoDownloadActivity> controller = openWithAnswersBeforeStart(e -> e instanceof EventData);
        try {
            // Asking for b1's stories with the refused session must post an empty list. The screen
            // must also show the login button, hide the tray and clear IsFbLogin.
            new StoryHandeler(context).getStoriesDetails("b1");
            Wait.until("the logout", () -> events.stream().anyMatch(e -> e instanceof EventData && ((EventData) e).message.equals("logout")));
            Wait.until("the empty stories", () -> events.stream().anyMatch(e -> e instanceof List && ((List<?>) e).isEmpty()));
            Wait.until("the login button", () -> controller.get().findViewById(R.id.imgFb).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, controller.get().findViewById(R.id.story_view).getVisibility());
            assertFalse(Prefs.getInstance(context).getBoolean("IsFbLogin"));
        } finally {
            EventBus.getDefault().unregister(this);
            controller.pause().stop().destroy();
        }
    }
}
