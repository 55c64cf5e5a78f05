/*
 * Static shared state for the app. It holds the save-folder fields, which MyApplication fills at
 * startup, and one shared blocking progress dialog that showProgress and dismissProgress control.
 * It also keeps a name-keyed registry of open activities: addActivities fills it and
 * closeAllScreens finishes one entry or all of them.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class Constant {
    /**
     * FOLDERNAME and saverootpath stay null until MyApplication.onCreate assigns them.
     */
    public static String FOLDERNAME;
    public static String saverootpath;
    public static String SOCIALMEDIA = "SOCIAL MEDIA";
    /**
     * Created lazily by the first addActivities call; until then closeAllScreens does nothing.
     */
    public static HashMap<String, Activity> screen_al;
    /**
     * At most one dialog is held here; showProgress reuses it until dismissProgress clears it.
     */
    public static CustomDialog custDailog;


    /**
     * mkdirs also creates any missing parent folders; an existing path is left untouched.
     */
    static public void createPath(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
    }


    public static int getScreenWidth() {
        // Resources.getSystem reports whole-display metrics, independent of any activity's
        // configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void showProgress(Context context){
        try {
            // A visible dialog is hidden and then shown again below. The same instance is reused,
            // so it keeps the context from the call that created it.
            if (custDailog!=null && custDailog.isShowing()){
                custDailog.dismiss();
            }
            if (custDailog==null){
                custDailog = new CustomDialog(context);
            }
            // Non-cancelable, together with the back-key override below, so only dismissProgress
            // can close it.
            custDailog.setCancelable(false);
            custDailog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void dismissProgress(){
        if (custDailog!=null && custDailog.isShowing()){
            custDailog.dismiss();
        }
        // Cleared even when it was not showing, so the next showProgress builds a fresh dialog on
        // its own context.
        custDailog = null;
    }

    public static void addActivities(String key,Activity mActivity){
        if (screen_al==null){
            screen_al = new HashMap<>();
        }
        // Null activities are ignored, and reusing a key replaces the earlier activity.
        if (mActivity!=null)
            screen_al.put(key,mActivity);
    }

    public static void closeAllScreens(){
        // The empty name routes to the branch that finishes every registered activity.
        closeAllScreens("");
    }

    public static void closeAllScreens(String screenName){
        if (screen_al!=null && screen_al.size()>0){
            // A non-empty name finishes only the activity registered under that exact key.
            if (screenName!=null && !screenName.equalsIgnoreCase("")){
                if (screen_al.get(screenName)!=null)
                    screen_al.get(screenName).finish();
            }else {
                // Iterator.remove lets entries be dropped during traversal without a
                // ConcurrentModificationException; entries with null values are kept.
                Iterator<Map.Entry<String, Activity>> iterator = screen_al.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, Activity> entry = iterator.next();
                    if (entry.getValue()!=null)
                    {
                        entry.getValue().finish();
                        iterator.remove();
                    }
                }
            }
        }
    }

    public static class CustomDialog extends Dialog {
        Context objContext;

        public CustomDialog(Context context) {
            super(context);
            this.objContext = context;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to run before setContentView, or the platform throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.progress_dialog);
            // A transparent window background with center gravity leaves only the layout's own
            // content visible in the middle of the screen.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            this.getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        // Swallows the back key so the progress dialog cannot be dismissed by the user
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }
    }
}
