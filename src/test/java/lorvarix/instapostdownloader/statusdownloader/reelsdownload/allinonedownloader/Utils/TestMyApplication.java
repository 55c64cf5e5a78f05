package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils;

import com.bumptech.glide.Glide;

/**
 * MyApplication as the tests run it (robolectric.properties names it). Glide's one instance
 * outlives each test, so it is cleared when Robolectric ends the test: no load that a test left
 * running reaches the next test.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onTerminate() {
        Glide.tearDown();
        super.onTerminate();
    }
}
