package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Maps a status Uri to the path of its file on the external storage; the callers use its file
 * name.
 */
public class RealPathUtil {

    /**
     * A file Uri gives its path. A document Uri of the external storage provider has an id such as
     * "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/a.jpg", the part after the
     * colon being relative to the storage root.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String documentId = DocumentsContract.getDocumentId(uri);
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + documentId.substring(documentId.indexOf(':') + 1);
    }
}
