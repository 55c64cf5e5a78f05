/*
 * Checks the two media viewers under Robolectric, each opened with an intent that carries the
 * file's location in the "PathVideo" extra. The picture test writes a 40 by 30 PNG to a temporary
 * folder. It opens ImageActivity once with the plain path and once with a file URI, and waits each
 * time until the ImageView holds a drawable. The video test copies the bundled /video.mp4 resource
 * into the temporary folder. It then waits until PlayerActivity's player has left its buffering
 * and idle states or has reported an error.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Wait;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the launch intent for either viewer; both tests pass the location through the same
     * extra name.
     */
    private static Intent intent(Class<?> activity, String pathVideo) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("PathVideo", pathVideo);
    }

    /**
     * The drawable is not there yet when setup returns, so this polls until it appears instead of
     * reading it at once.
     */
    private Drawable shown(String pathVideo) {
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent(ImageActivity.class, pathVideo)).setup().get();
        ImageView image = activity.findViewById(R.id.image);
        Wait.until("the picture", () -> image.getDrawable() != null);
        return image.getDrawable();
    }

    @Test
    public void imageActivityShowsALocalPictureByPathAndByFileUri() throws Exception {
        File picture = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Glide scales the picture to the view; its 4:3 shape comes from the file.
        for (String pathVideo : new String[]{picture.getAbsolutePath(), Uri.fromFile(picture).toString()}) {
            Drawable drawable = shown(pathVideo);
            // 40 / 30 gives 1.333, so the ratio check does not depend on the size the picture was
            // scaled to; the 0.01 tolerance absorbs rounding.
            assertEquals(4 / 3f, drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight(), 0.01f);
        }
    }

    @Test
    public void playerActivityPreparesALocalVideo() throws Exception {
        File video = folder.newFile("video.mp4");
        try (InputStream in = getClass().getResourceAsStream("/video.mp4")) {
            Files.copy(in, video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent(PlayerActivity.class, video.getAbsolutePath())).setup().get();
        // && binds before ||, so the wait ends once the state is neither buffering nor idle, or
        // once any error exists; the error is then asserted to be null.
        Wait.until("the player to read the video", () -> activity.player.getPlaybackState() != Player.STATE_BUFFERING
                && activity.player.getPlaybackState() != Player.STATE_IDLE || activity.player.getPlayerError() != null);
        assertNull(activity.player.getPlayerError());
        // ExoPlayer reports the duration in milliseconds, so the bundled video must last exactly
        // one second.
        assertEquals(1000, activity.player.getDuration());
    }
}
