package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.SavedFilesFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

/**
 * The videos saved from Twitter (Utils.ROOTDIRECTORYTWITTER).
 */
public class DownloadFragment extends SavedFilesFragment {
    private static DownloadFragment shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shown = this;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String folder() {
        return Utils.ROOTDIRECTORYTWITTER;
    }

    @Override
    protected String source() {
        return "twitter";
    }

    /**
     * Refreshes the page last shown. It is called from worker threads, and before the page exists,
     * when there is nothing to refresh yet.
     */
    public static void getFiles() {
        if (shown != null) {
            shown.refresh();
        }
    }
}
