package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import com.test.downloader.InstagramActeevity.InstaActs.DownloadOldWithLoginThread;
import com.test.downloader.InstagramActeevity.InstaActs.Downloads;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.DpCreatorTest;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment.FacebookFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.DownloadFile;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.ActivityInstaLogin;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.SharedPrefsForInstagram;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;
import standin.InstagramLogins;
import standin.InstagramPosts;
import standin.PostDownloaderApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramDownloadTest {
    /**
     * Every medium URL in these tests starts with this prefix, and InstagramStoriesTest reuses it
     * for its own media.
     */
    static final String CDN = "https://scontent.cdninstagram.com/v/t51/";
    private StandInServer server;
    private InstagramLogins logins;
    private InstagramPosts posts;

    /**
     * Each test gets a new server and new login and post registries, so posts and sessions from
     * one test cannot reach another. server.site returns the site it was given, which keeps a
     * handle on posts.
     */
    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        logins = new InstagramLogins();
        posts = server.site("www.instagram.com", new InstagramPosts(logins));
        // The downloader API is built over the same posts object, so a post registered once can be
        // read through both sites.
        server.site("api.downloader.example", new PostDownloaderApi(posts));
    }

    @After
    public void stop() {
        server.close();
        // One test stores an activity in this static field, and static fields can outlive a single
        // test, so it is reset here.
        FacebookFragment.facebookActivity = null;
    }

    /** Serves a medium under CDN: video bytes for an .mp4 name, else a picture. */
    private String media(String name) {
        // A video name gets the text "video " plus the name, for example "video clip.mp4" (14
        // bytes). Any other name gets an 8 by 8 PNG, even though it is served as image/jpeg. saved
        // makes the same choice, so both sides agree.
        byte[] bytes = name.endsWith(".mp4") ? ("video " + name).getBytes() : DpCreatorTest.png(8, 8);
        return server.media(CDN + name, name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", bytes);
    }

    /** Waits for the file of that name in the Instagram folder to hold the medium's bytes. */
    private void saved(String file, String name) throws Exception {
        byte[] bytes = name.endsWith(".mp4") ? ("video " + name).getBytes() : DpCreatorTest.png(8, 8);
        File saved = new File(Utils.ROOTDIRECTORYINSTA, file);
        // The length is waited on first so a half-written file is never compared; the contents are
        // checked only once the size matches.
        Wait.until(file, () -> saved.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    /** Logs in as the test's user: Prefs (the screens) and SharedPrefsForInstagram (the Kotlin routes). */
    static void loggedIn(String userId, String sessionId) {
        Context context = RuntimeEnvironment.getApplication();
        Prefs.getInstance(context).putBoolean("IsInstaLogin", true);
        Prefs.getInstance(context).putString("user_id", userId);
        Prefs.getInstance(context).putString("session_id", sessionId);
        // For user "7" and session "s7" the stored string is "csrftoken=t; ds_user_id=7;
        // sessionid=s7".
        Prefs.getInstance(context).putString("Cookies", "csrftoken=t; ds_user_id=" + userId + "; sessionid=" + sessionId);
        new SharedPrefsForInstagram(context).setPreference(userId, sessionId);
    }

    /** Opens the login screen of that intent on a loaded page: with no session left, it stays open. */
    static void loginStaysOpen(Intent login) {
        ActivityInstaLogin screen = Robolectric.buildActivity(ActivityInstaLogin.class, login).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        // No real page loads here, so the page-finished callback is invoked by hand; the login
        // screen looks at its cookies at that moment.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.instagram.com/");
        assertFalse("no old session", screen.isFinishing());
        // An empty temporary cookie string shows that no cookie from an earlier login was picked
        // up.
        assertEquals("", iUtils.myInstagramTempCookies);
    }

    static InstaDashboardActivity download(String link) {
        InstaDashboardActivity activity = Robolectric.setupActivity(InstaDashboardActivity.class);
        ((EditText) activity.findViewById(R.id.et_text)).setText(link);
        // login_btn1 starts the download for the typed link. The returned activity lets callers go
        // on to the saved page or inspect the intents it started.
        activity.findViewById(R.id.login_btn1).performClick();
        return activity;
    }

    @Test
    public void aPostLinkSavesItsPicture() throws Exception {
        posts.post("CxPic01", "alice", media("pic_n.jpg"));
        // The trailing igsh query is kept to show that the post id is still read from a link with
        // extra query text.
        download("https://www.instagram.com/p/CxPic01/?igsh=abc");
        File saved = new File(Utils.ROOTDIRECTORYINSTA, "pic_n.jpg");
        // Only a non-empty file is required here; the byte-for-byte check is done by saved in the
        // other tests.
        Wait.until("the picture", () -> saved.length() > 0);
    }

    @Test
    public void aReelLinkSavesItsVideoThroughTheItemsAnswerOfALogin() throws Exception {
        // The same user and session are registered on the server and stored in the app, so the
        // reel is fetched as a known login.
        logins.login("7", "s7");
        loggedIn("7", "s7");
        posts.post("CxReel1", "bob", media("clip.mp4"));
        download("https://www.instagram.com/reel/CxReel1/");
        saved("clip.mp4", "clip.mp4");
    }

    @Test
    public void aCarouselSavesEachItemAndTheSavedPageListsThem() throws Exception {
        // A carousel holding a picture and a video; each item is saved under its own medium name.
        posts.post("CxCar01", "carol", media("one_n.jpg"), media("two.mp4"));
        InstaDashboardActivity activity = download("https://www.instagram.com/p/CxCar01/");
        saved("two.mp4", "two.mp4");
        File picture = new File(Utils.ROOTDIRECTORYINSTA, "one_n.jpg");
        Wait.until("the picture", () -> picture.length() > 0);
        activity.findViewById(R.id.download).performClick();
        // The saved page appears after the click rather than at once, so the list id is polled
        // before it is used.
        Wait.until("the saved page", () -> activity.findViewById(R.id.rvdownload) != null);
        RecyclerView list = activity.findViewById(R.id.rvdownload);
        // One row for each of the two saved items.
        Wait.until("two rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPostTheJsonRoutesCannotReadIsSavedFromItsEmbedPage() throws Exception {
        // With anonymous JSON answers limited, only the embed page can supply the post. That route
        // saves the file under the medium's name with ".png" appended, here "emb_n.jpg.png".
        posts.limitAnonymous().post("CxEmb01", "dave", media("emb_n.jpg"));
        download("https://www.instagram.com/p/CxEmb01/");
        saved("emb_n.jpg.png", "emb_n.jpg");
    }

    @Test
    public void withoutJsonOrEmbedThePostIsSavedThroughTheDownloaderService() throws Exception {
        // With the embed page also disabled, only the downloader API is left. Its file name joins
        // the user and medium names and adds the extension again: "erin" and "api.mp4" give
        // "erin_api.mp4.mp4".
        posts.limitAnonymous().disableEmbed("CxApi01").post("CxApi01", "erin", media("api.mp4"));
        download("https://www.instagram.com/tv/CxApi01/");
        saved("erin_api.mp4.mp4", "api.mp4");
    }

    @Test
    public void aLoginThatInstagramRefusesIsRetriedWithoutTheCookie() throws Exception {
        // The app holds session "expired" for user 9, which the fresh logins registry never
        // registered. The first request is therefore refused, and the retry without the cookie
        // saves "frank_old_n.jpg.png".
        loggedIn("9", "expired");
        posts.post("CxOld01", "frank", media("old_n.jpg"));
        download("https://www.instagram.com/p/CxOld01/");
        saved("frank_old_n.jpg.png", "old_n.jpg");
    }

    @Test
    public void anEmptyBoxOrAnotherHostGivesItsToast() {
        // Three inputs are checked in turn: an empty box, text that is not a URL, and a URL on
        // another host. The last two share one message. Each toast is already there when the click
        // returns, so no wait is needed.
        download("");
        assertEquals("Enter a URL", ShadowToast.getTextOfLatestToast());
        download("not a link");
        assertEquals("Enter a valid URL", ShadowToast.getTextOfLatestToast());
        InstaDashboardActivity activity = download("https://www.example.com/p/CxPic01/");
        assertEquals("Enter a valid URL", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.LLOpenInstagram).performClick();
        // The open-Instagram button starts an intent whose data is the Instagram app's android-app
        // URI.
        assertEquals("android-app://com.instagram.android", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPrivatePostAsksForALoginWhenLoggedOut() {
        // No login is planted, so the private post must lead to a question instead of a saved
        // file.
        posts.privatePost("CxPrivatePost0123456", "gina", media("secret_n.jpg"));
        InstaDashboardActivity activity = download("https://www.instagram.com/p/CxPrivatePost0123456/");
        Wait.until("the login question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This post is private: log in to download it", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click queued before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInstaLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Declining to download without a login must leave no file behind.
        assertFalse(new File(Utils.ROOTDIRECTORYINSTA, "secret_n.jpg").exists());
    }

    @Test
    public void aLoginStoresTheSessionAndALogoutClearsIt() {
        InstaDashboardActivity activity = Robolectric.setupActivity(InstaDashboardActivity.class);
        activity.findViewById(R.id.lllogin).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        ActivityInstaLogin screen = Robolectric.buildActivity(ActivityInstaLogin.class, login).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        // Only a csrftoken cookie exists, so the page finishes but the screen stays open because
        // there is no session yet.
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "csrftoken=c1");
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.instagram.com/accounts/login/");
        assertFalse("no session yet", screen.isFinishing());
        // With ds_user_id and sessionid added, the next page finish closes the screen with
        // RESULT_OK. It also copies the values into both stores: session "abc", csrf "c1", user id
        // "5".
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "ds_user_id=5");
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=abc");
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.instagram.com/");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Prefs prefs = Prefs.getInstance(activity);
        assertTrue(prefs.getBoolean("IsInstaLogin"));
        assertEquals("abc", prefs.getString("session_id", ""));
        assertEquals("c1", prefs.getString("csrf", ""));
        assertEquals("5", SharedPrefsForInstagram.getInstance().getPreference().getPREFERENCE_USERID());

        // Feeding the login result back to the dashboard switches the stories label to "Stories".
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        TextView stories = activity.findViewById(R.id.tvViewStories);
        assertEquals("Stories", stories.getText().toString());
        activity.findViewById(R.id.LLLoginInstagram).performClick();
        // Confirming the logout dialog clears both stores. The login flag becomes false, the
        // session id becomes empty rather than the "x" default, and the other store reports the
        // string "false".
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        assertFalse(prefs.getBoolean("IsInstaLogin"));
        assertEquals("", prefs.getString("session_id", "x"));
        assertEquals("false", SharedPrefsForInstagram.getInstance().getPreference().getPREFERENCE_ISINSTAGRAMLOGEDIN());
        assertEquals("View stories", stories.getText().toString());
        activity.findViewById(R.id.lllogin).performClick();
        // Opening the login screen again shows that the logout also left no session cookie behind.
        loginStaysOpen(shadowOf(activity).getNextStartedActivity());
    }

    /** Answers the next n connections to a local port with that raw HTTP text (cut by a reset if cut), then closes it. */
    private static String raw(int n, String answer, boolean cut) throws Exception {
        String ip = System.getProperty("standin.ip");
        // Port 0 picks any free port, with a backlog of 4, bound to the address given by the
        // standin.ip system property.
        ServerSocket port = new ServerSocket(0, 4, InetAddress.getByName(ip));
        new Thread(() -> {
            // The listener is closed after n connections. With n = 0 it closes at once, so a
            // connection to the returned URL is refused.
            try (ServerSocket s = port) {
                for (int i = 0; i < n; i++) {
                    Socket c = s.accept();
                    // A single read takes in the request, whose contents are ignored; every
                    // connection gets the same answer.
                    c.getInputStream().read(new byte[8192]);
                    c.getOutputStream().write(answer.getBytes());
                    if (cut) {
                        Thread.sleep(300);
                        // After a 300 ms pause, SO_LINGER with a zero timeout makes close reset
                        // the connection. The client then sees a broken transfer rather than a
                        // normal end of stream.
                        c.setSoLinger(true, 0);
                    }
                    c.close();
                }
            } catch (Exception ignored) {
            }
        }).start();
        // The URL points at this socket with a clip.mp4 path.
        return "http://" + ip + ":" + port.getLocalPort() + "/v/clip.mp4";
    }

    /** Saves url as clip.mp4 in the Instagram folder through DownloadFile and waits for its end. */
    private static File downloadFile(String url) {
        File file = new File(Utils.ROOTDIRECTORYINSTA, "clip.mp4");
        // The first argument is the destination path and the second the source URL. The dialog
        // shown by execute is the latest one, and its dismissal marks the end of the download
        // whether it succeeded or failed.
        new DownloadFile(Robolectric.setupActivity(InstaDashboardActivity.class)).execute(file.getPath(), url);
        Dialog progress = ShadowDialog.getLatestDialog();
        Wait.until("the download's end", () -> !progress.isShowing());
        return file;
    }

    @Test
    public void aVideoServedWithoutItsLengthIsKeptWhole() throws Exception {
        // the Facebook page was opened earlier in this run of the app
        FacebookFragment.facebookActivity = Robolectric.setupActivity(InstaDashboardActivity.class);
        // With no Content-Length and Connection: close, the body ends only when the socket closes,
        // so all 11 bytes of "video bytes" must be written. Up to two connections get this answer.
        File file = downloadFile(raw(2, "HTTP/1.1 200 OK\r\nConnection: close\r\n\r\nvideo bytes", false));
        assertEquals("video bytes", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void aDownloadCutOffOrMissingLeavesNoFile() throws Exception {
        // Two failure cases: a CDN URL with nothing registered, and an answer that promises 4000
        // bytes but sends 5 before a reset. Neither may leave a partial file.
        assertFalse(downloadFile(CDN + "gone.mp4").exists());
        assertFalse(downloadFile(raw(2, "HTTP/1.1 200 OK\r\nContent-Length: 4000\r\n\r\nvideo", true)).exists());
    }

    @Test
    public void aFailedRequestOfTheLoginRouteEndsItsDialogWithAToast() throws Exception {
        InstaDashboardActivity activity = Robolectric.setupActivity(InstaDashboardActivity.class);
        InstaDashboardActivity.myselectedActivity = activity;
        // no connection at all; a refusal, then no connection for the retry
        for (String url : new String[]{raw(0, "", false), raw(1, "HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n", false)}) {
            // A fresh dialog is shown in each round, so each round proves on its own that the
            // failure dismisses it. Resetting the toasts keeps the previous round's message from
            // satisfying the wait.
            Utils.progressDralogGenaratinglink = new ProgressDialog(activity);
            Utils.progressDralogGenaratinglink.show();
            ShadowToast.reset();
            new DownloadOldWithLoginThread(url, "ds_user_id=1; sessionid=s", 0, new Downloads()).start();
            Wait.until("the toast", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(Utils.progressDralogGenaratinglink.isShowing());
        }
    }
}
