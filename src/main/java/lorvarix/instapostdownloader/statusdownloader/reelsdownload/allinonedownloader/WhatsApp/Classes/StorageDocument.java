package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Classes;

import android.net.Uri;

/**
 * A file or folder that a documents provider serves. The root has no parent.
 */
public abstract class StorageDocument {
    private final StorageDocument parent;

    StorageDocument(StorageDocument parent) {
        this.parent = parent;
    }

    public abstract Uri getUri();
}
