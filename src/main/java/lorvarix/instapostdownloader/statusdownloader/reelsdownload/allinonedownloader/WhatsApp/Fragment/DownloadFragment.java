/*
 * Points the shared saved-files page at the WhatsApp save folder and tags it with the source name
 * "whatsapp".
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Fragment;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.SavedFilesFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

/**
 * The saved statuses of WhatsApp (Utils.ROOTDIRECTORYWHATSAPP).
 */
public class DownloadFragment extends SavedFilesFragment {
    @Override
    protected String folder() {
        return Utils.ROOTDIRECTORYWHATSAPP;
    }

    @Override
    protected String source() {
        return "whatsapp";
    }

    /**
     * Static, so callers can ask for a refresh without holding an instance; it passes this class
     * to SavedFilesFragment.refresh.
     */
    public static void getFiles() {
        refresh(DownloadFragment.class);
    }
}
