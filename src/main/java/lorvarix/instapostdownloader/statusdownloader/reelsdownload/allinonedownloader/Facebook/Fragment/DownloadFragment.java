/*
 * Points the saved-files page at the Facebook save folder and tags its rows with "facebook".
 * Callers use getFiles to refresh it after a download.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.SavedFilesFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

/**
 * The files saved from Facebook (Utils.ROOTDIRECTORYFACEBOOK).
 */
public class DownloadFragment extends SavedFilesFragment {
    @Override
    protected String folder() {
        return Utils.ROOTDIRECTORYFACEBOOK;
    }

    @Override
    protected String source() {
        // This string is handed to FilesAdapter along with the listed files.
        return "facebook";
    }

    public static void getFiles() {
        // Safe to call from a worker thread. It does nothing until a page of this kind has been
        // created.
        refresh(DownloadFragment.class);
    }
}
