/*
 * A JUnit test under Robolectric that walks the app's screens in launch order. Each screen's
 * visible texts are printed by a depth-first walk, and its decor view is drawn into a PNG named by
 * step number and class. After each capture the main looper's clock moves three seconds ahead so
 * delayed tasks run. The next started activity, if any, is then built from its intent, and the
 * walk ends when a screen starts nothing.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity.SplashActivity;
import standin.StandInServer;

/**
 * The start command (see the README): runs the app in Robolectric, its host here, from its
 * launcher with the stand-in server up. It builds SplashActivity, lets its delay pass, follows
 * each activity that a screen starts, and shows every screen reached: the texts of its views on
 * the console, and a picture of it in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        File pictures = new File("target/start");
        pictures.mkdirs();
        // The server stays up for the whole walk and is closed when the block ends, even after a
        // failure.
        try (StandInServer server = StandInServer.start()) {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int n = 1; screen != null; n++) {
                System.out.println("== screen " + n + ": " + screen.getClass().getSimpleName());
                View root = screen.getWindow().getDecorView();
                texts(root);
                // The bitmap takes the decor view's laid-out size, which setup() has already
                // produced.
                Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(picture));
                File png = new File(pictures, n + "-" + screen.getClass().getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   picture: " + png.getPath());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // getNextStartedActivity removes the intent it returns, so each intent is followed
                // once; null means this screen started nothing.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // Building with the intent hands its extras to the next screen; a class name that
                // does not load throws.
                screen = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
    }

    private static void texts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = view instanceof EditText ? ((EditText) view).getHint() : null;
            // Text wins over hint: an empty field with hint "Name" prints as "[Name]", and a
            // TextView with no text and no hint prints nothing.
            if (text.length() > 0 || hint != null) {
                System.out.println("   " + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
