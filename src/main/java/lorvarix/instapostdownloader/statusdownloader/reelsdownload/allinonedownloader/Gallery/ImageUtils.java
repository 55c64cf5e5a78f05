package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;

/**
 * The DP creator's pictures: saved as PNG, marked with the app's name, and deleted with their
 * contents.
 */
public class ImageUtils {

    /**
     * Writes the bitmap to dir + name + ".png".
     */
    public static File saveImage(Bitmap bitmap, String name, String dir) {
        return lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.ImageUtils.saveImage(bitmap, name + ".png", dir);
    }

    /**
     * A copy of the picture with the app's name in its lower right corner.
     */
    public static Bitmap addLogo(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextSize(Math.max(12f, result.getWidth() / 24f));
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = paint.getTextSize() / 2;
        new Canvas(result).drawText(MyApplication.context.getString(R.string.app_name),
                result.getWidth() - margin, result.getHeight() - margin, paint);
        return result;
    }

    public static void scanMedia(Context context, File file) {
        lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.ImageUtils.scanMedia(context, file);
    }

    /**
     * Deletes the file, or the folder with everything in it, and lets the media scanner know.
     */
    public static void DeleteRecursive(Activity activity, File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteRecursive(activity, child);
            }
        }
        file.delete();
        scanMedia(activity, file);
    }
}
