package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures into the save folders and tells the media scanner about them.
 */
public class ImageUtils {

    /**
     * Writes the bitmap to dir + fileName, as JPEG when the name ends in .jpg or .jpeg and as PNG
     * otherwise. Returns null when it cannot be written.
     */
    public static File saveImage(Bitmap bitmap, String fileName, String dir) {
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        String lower = fileName.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void scanMedia(Context context, File file) {
        if (file != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }
}
