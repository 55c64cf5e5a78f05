/*
 * Answers the external storage documents authority by mapping a document id "primary:x/y" to the
 * file x/y under the test's external storage. A query on a uri ending in "children" lists that
 * folder's entries, sorted by name, as child document ids built from the parent's id, so each
 * child can be opened through the same mapping. openFile opens the mapped file read-only. Type,
 * insert, delete and update answer null or zero.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * Stands in for the system's external storage documents provider: a document id "primary:x/y" is
 * the file x/y under the external storage; it answers the children of a folder and file reads.
 */
public class StatusDocuments extends ContentProvider {

    /**
     * Creating the provider through Robolectric with this authority registers it with the content
     * resolver, so the tree uri only resolves after this has run.
     */
    public static void register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        Robolectric.buildContentProvider(StatusDocuments.class).create(info);
    }

    private static File file(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        // Everything after the first colon is the relative path: the id "primary:Android/media"
        // gives <external storage>/Android/media. An id with no colon has indexOf -1, so the whole
        // id is used as the path.
        return new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // list() is null when the path is not a readable directory; that case, and any uri not
        // ending in "children", gives a null cursor.
        String[] names = file(uri).list();
        if (!"children".equals(uri.getLastPathSegment()) || names == null) {
            return null;
        }
        // File.list has no set order, so sorting is what makes rows come in name order, with a.jpg
        // before b.mp4.
        Arrays.sort(names);
        MatrixCursor cursor = new MatrixCursor(new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID});
        for (String name : names) {
            // Hidden entries such as .nomedia are listed as well; each row's id is the parent id
            // plus "/name".
            cursor.addRow(new Object[]{DocumentsContract.getDocumentId(uri) + "/" + name});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored; the file is always opened read-only.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
