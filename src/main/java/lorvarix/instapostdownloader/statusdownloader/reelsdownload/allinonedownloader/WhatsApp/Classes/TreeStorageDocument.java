package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Classes;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A document inside a folder tree granted through the system folder picker; uri is its document
 * Uri under that tree.
 */
public class TreeStorageDocument extends StorageDocument {
    public Context context;
    public Uri uri;

    public TreeStorageDocument(StorageDocument parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * The query that made the cursor may have failed, leaving it null.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
