/*
 * Robolectric tests for the launch path: the splash screen with its in-app update check, then the
 * permission screen, then four intro screens ending on the dashboard. next() reads the intent an
 * activity started, so each step asserts which screen follows. The main looper is idled by hand to
 * get past the splash delay. The three media read permissions, granted through the application's
 * shadow, decide whether the start goes to the permission screen or straight into the intro.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity.SelectGenderActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity.SelectInterestActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity.SelectLangActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity.SelectSearchActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The three media read permissions; they are always granted together to take the path past the
     * permission screen.
     */
    private static final String[] MEDIA = {"android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};

    /**
     * Returns null while nothing has started, so a test can assert that a screen is still waiting.
     * Each call takes the intent off Robolectric's queue, so a second call sees only a later
     * start.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * A fresh splash on each call, so one test can run the launch twice with different grants.
     */
    private static String startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts during setup, because the move on is delayed.
        assertNull(next(splash));
        // The splash waits 2 s; with no store the update check fails and the start goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash);
    }

    @Test
    public void startAsksForPermissionWithoutGrantsAndGoesToTheIntroWithThem() {
        assertEquals(PermissionActivity.class.getName(), startFromLauncher());
        // Granted on the application, so the next splash built sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        assertEquals(SelectGenderActivity.class.getName(), startFromLauncher());
    }

    @Test
    public void aCancelledUpdateGoesOnWithTheStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reports an update with version code 2. The fake is put in the field after setup but
        // before the looper runs the delayed check, so that check uses it.
        FakeAppUpdateManager store = new FakeAppUpdateManager(splash);
        store.setUpdateAvailable(2);
        splash.appUpdateManager = store;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With an update available, the splash shows the immediate update flow and starts no
        // screen yet.
        assertTrue(store.isImmediateFlowVisible());
        assertNull(next(splash));
        // The refusal is also delivered as a cancelled activity result; the start then goes on
        // and, with no grants, reaches the permission screen.
        store.userRejectsUpdate();
        shadowOf(splash).callOnActivityResult(101, Activity.RESULT_CANCELED, null);
        assertEquals(PermissionActivity.class.getName(), next(splash));
    }

    @Test
    public void permissionButtonWithGrantsGoesOnToTheIntro() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.btn_check).performClick();
        // Waited for rather than checked at once after the click.
        Wait.until("the intro", () -> SelectGenderActivity.class.getName().equals(next(activity)));
    }

    /** Continues on screen with the view with id chosen first (0: nothing chosen) and returns the screen started. */
    private static String continueWith(Class<? extends Activity> screen, int chosen, String refusal) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Continue is tapped once before any choice, to check the refusal toast and that no screen
        // starts. The choice is then made and continue is tapped again.
        activity.findViewById(R.id.ll_continue).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
        // The toggle group itself takes no tap; its second child does, picking one option.
        if (chosen == R.id.themedToggleButtonGroup) {
            ((ViewGroup) activity.findViewById(chosen)).getChildAt(1).performClick();
        } else {
            activity.findViewById(chosen).performClick();
        }
        activity.findViewById(R.id.ll_continue).performClick();
        return next(activity);
    }

    @Test
    public void introRefusesToGoOnWithNothingChosenAndEndsOnTheDashboard() {
        int group = R.id.themedToggleButtonGroup;
        // Each intro screen leads to the next. The language and search screens give the same
        // refusal text.
        assertEquals(SelectInterestActivity.class.getName(), continueWith(SelectGenderActivity.class, R.id.ivFemale, "Please Select Your Gender"));
        assertEquals(SelectLangActivity.class.getName(), continueWith(SelectInterestActivity.class, group, "Please Select Your Favorite Websites"));
        assertEquals(SelectSearchActivity.class.getName(), continueWith(SelectLangActivity.class, group, "Please Select Your Prefer Language"));
        assertEquals(DashboardActivity.class.getName(), continueWith(SelectSearchActivity.class, group, "Please Select Your Prefer Language"));
    }
}
