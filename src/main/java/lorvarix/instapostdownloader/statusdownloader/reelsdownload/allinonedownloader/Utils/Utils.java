/*
 * Works out one folder path per source from Constant.saverootpath and keeps them in static fields,
 * then creates those folders on request; it also offers toast, share and app-launch shortcuts for
 * any Context. The constructor only fills the fields, so createFileFolder and every reader of the
 * paths depend on a Utils having been constructed first.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * The save folders and the small helpers that the screens share. The folders live under
 * Constant.saverootpath + "/SOCIAL MEDIA/", one per source, and are set when MyApplication creates
 * this class, after saverootpath is known.
 */
public class Utils {
    public static String TAG = "Utils";
    public static String ROOTDIRECTORYINSTA;
    public static String ROOTDIRECTORYDP;
    public static String ROOTDIRECTORYDPCreate;
    public static String ROOTDIRECTORYFACEBOOK;
    public static String ROOTDIRECTORYTWITTER;
    public static String ROOTDIRECTORYWHATSAPP;
    public static String ROOTDIRECTORYWHATSAPP4b;
    public static File ROOTDIRECTORYWHATSAPPSHOW;
    public static File ROOTDIRECTORYWHATSAPPSHOW4b;
    public static EditText editText;
    public static WebView webViewInsta;
    public static ProgressDialog progressDralogGenaratinglink;

    /**
     * Writes static fields, so each new Utils recomputes every path from the current saverootpath;
     * with saverootpath "/sdcard" the Insta folder becomes "/sdcard/SOCIAL MEDIA/Insta/".
     */
    public Utils() {
        String root = Constant.saverootpath + "/" + Constant.SOCIALMEDIA + "/";
        ROOTDIRECTORYINSTA = root + "Insta/";
        ROOTDIRECTORYDP = root + "InstaDp/";
        ROOTDIRECTORYDPCreate = root + "DpCreator/";
        // Callers add the "/" themselves.
        ROOTDIRECTORYFACEBOOK = root + "Facebook";
        ROOTDIRECTORYTWITTER = root + "Twitter/";
        ROOTDIRECTORYWHATSAPP = root + "Whatsapp/";
        ROOTDIRECTORYWHATSAPP4b = root + "Whatsapp Business/";
        // These File objects are built from the strings as they stand now and do not follow later
        // changes to them.
        ROOTDIRECTORYWHATSAPPSHOW = new File(ROOTDIRECTORYWHATSAPP);
        ROOTDIRECTORYWHATSAPPSHOW4b = new File(ROOTDIRECTORYWHATSAPP4b);
    }

    /**
     * Passes each of the seven folder paths to Constant.createPath; until a Utils has been
     * constructed, every one of these paths is null.
     */
    public static void createFileFolder() {
        for (String folder : new String[]{ROOTDIRECTORYINSTA, ROOTDIRECTORYDP, ROOTDIRECTORYDPCreate,
                ROOTDIRECTORYFACEBOOK, ROOTDIRECTORYTWITTER, ROOTDIRECTORYWHATSAPP, ROOTDIRECTORYWHATSAPP4b}) {
            Constant.createPath(folder);
        }
    }

    public static void setToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the file behind uri to other apps, with read access granted to the one chosen.
     */
    public static void share(Context context, String uri, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void openApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that case becomes the toast below.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            setToast(context, "App is not installed");
            return;
        }
        context.startActivity(intent);
    }
}
