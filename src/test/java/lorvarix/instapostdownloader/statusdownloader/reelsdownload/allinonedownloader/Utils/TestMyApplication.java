package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * MyApplication as the tests run it (robolectric.properties names it). Glide's one instance
 * outlives each test, so it is cleared when Robolectric ends the test: no load that a test left
 * running reaches the next test. FileProvider keeps the roots it resolved, and each test has its
 * own external storage, so they are dropped too.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onTerminate() {
        Glide.tearDown();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        super.onTerminate();
    }
}
