/*
 * Tests TwitterActivity against a TwitterVideoSite served at api.example, with a new StandInServer
 * and a new activity for each test. A registered tweet id maps to a media URL. Typing a status
 * link and clicking download should save the video as the id plus ".mp4" in
 * Utils.ROOTDIRECTORYTWITTER and list it on the saved page. Other tests cover the error toasts and
 * the button that opens the Twitter app.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.FacebookDownloadTest;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import standin.StandInServer;
import standin.TwitterVideoSite;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private StandInServer server;
    /**
     * A new site comes with each test instance; start registers it on the server, and tests add
     * tweets to it directly.
     */
    private final TwitterVideoSite service = new TwitterVideoSite();
    private ActivityController<TwitterActivity> controller;
    private TwitterActivity activity;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        server.site("api.example", service);
        controller = Robolectric.buildActivity(TwitterActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // The activity is taken through pause, stop and destroy while its server is still running,
        // and the server is closed only afterwards.
        controller.pause().stop().destroy();
        server.close();
    }

    private void download(String link) {
        ((EditText) activity.findViewById(R.id.et_text)).setText(link);
        activity.findViewById(R.id.login_btn1).performClick();
    }

    private void waitForToast(String text) {
        Wait.until(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTweetLinksVideoIsSavedInTheTwitterFolderAndListedOnTheSavedPage() throws Exception {
        byte[] video = Files.readAllBytes(new File(getClass().getResource("/video.mp4").toURI()).toPath());
        // The tweet's video is the bundled /video.mp4 served at a twimg URL; server.media returns
        // that URL, and the tweet is registered with it.
        service.tweet("1234567890", server.media("https://video.twimg.com/ext_tw_video/1234567890/pu/vid/720x1280/a.mp4", "video/mp4", video));

        // A ?s=20 query follows the id, yet the file is named by the id alone: "1234567890.mp4".
        download("https://twitter.com/someone/status/1234567890?s=20");
        FacebookDownloadTest.waitForFile(new File(Utils.ROOTDIRECTORYTWITTER, "1234567890.mp4"), video);
        RecyclerView saved = activity.findViewById(R.id.recyclerViewFiles);
        Wait.until("the saved page", () -> saved.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLinkWithoutAStatusIdOrATweetWithoutAVideoGivesItsMessage() {
        download("https://twitter.com/someone");
        // This link has no status id, so the toast is already shown when the click returns and is
        // checked without waiting.
        assertEquals(activity.getString(R.string.no_tweet_id), ShadowToast.getTextOfLatestToast());

        // Tweet 42 is registered with no media, so its answer carries no video.
        service.tweet("42");
        download("https://x.com/someone/status/42");
        waitForToast(activity.getString(R.string.no_tweet_video));

        // Tweet 43 was never registered, so the request fails and the toast shows the Volley
        // error's class name.
        download("https://x.com/someone/status/43");
        waitForToast("com.android.volley.ClientError");
    }

    @Test
    public void theTwitterAppButtonStartsItsIntent() {
        activity.findViewById(R.id.LLOpenTwitter).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("android-app://com.twitter.android"), intent.getData());
    }
}
