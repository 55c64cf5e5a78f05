package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs;

import android.app.Activity;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.DownloadFile;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

/**
 * Saves the media that the Kotlin routes (Downloads) find into the Instagram folder.
 */
public class DownloadFileMain {
    /**
     * True once a route of the current link has handed a file here; the later routes of that link
     * are then skipped. Downloads clears it when a new link starts.
     */
    public static boolean isStartedDownload = false;

    /**
     * Saves url as ROOTDIRECTORYINSTA + fileName + ext. May be called from any thread: the
     * download starts on the main thread.
     */
    public static void startDownloading2(Activity activity, String url, String fileName, String ext) {
        isStartedDownload = true;
        activity.runOnUiThread(() -> new DownloadFile(activity).execute(Utils.ROOTDIRECTORYINSTA + fileName + ext, url));
    }
}
