/*
 * Stand-in, until the Instagram downloads join the build, for the one member of
 * src/main/java/.../Instagram/InstaDashboardActivity.java that DownloadFile reads: that screen needs
 * InstagramFragment2 and the Kotlin downloads, which don't compile yet. This file sits outside its
 * package's folders so that the pom's <exclude> of the real one doesn't match it. When the real
 * class joins, delete this file and stubs/pending from the pom's build-helper sources.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram;

import android.app.Activity;

public class InstaDashboardActivity {
    public static Activity myselectedActivity;
}
