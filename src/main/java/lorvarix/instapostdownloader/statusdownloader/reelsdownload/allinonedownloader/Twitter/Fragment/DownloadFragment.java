/*
 * Lists the files saved from Twitter by filling in the two hooks of SavedFilesFragment: the folder
 * to read and the source tag "twitter".
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.SavedFilesFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

/**
 * The videos saved from Twitter (Utils.ROOTDIRECTORYTWITTER).
 */
public class DownloadFragment extends SavedFilesFragment {
    @Override
    protected String folder() {
        return Utils.ROOTDIRECTORYTWITTER;
    }

    @Override
    protected String source() {
        return "twitter";
    }

    /**
     * Asks SavedFilesFragment to reload instances of this class; it can be called without holding
     * a reference to the fragment.
     */
    public static void getFiles() {
        refresh(DownloadFragment.class);
    }
}
