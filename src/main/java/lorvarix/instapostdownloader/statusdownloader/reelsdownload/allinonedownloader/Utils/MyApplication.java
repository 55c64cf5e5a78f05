/*
 * Runs once per process before any activity. It publishes itself and its context through static
 * fields and opens the package-named private preferences. It then picks the save root by API level
 * and creates that folder. Last, it builds one ExoPlayer SimpleCache in the app cache directory,
 * evicting least-recently-used data beyond the size limit. Other classes read these static fields,
 * which are only set after onCreate has run.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class MyApplication extends Application {
    public static MyApplication mInstance;
    public static Context context;
    /**
     * Reset to false on every process start.
     */
    public static boolean fromDownload=false;
    LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor=null;
    public static String share = "";
    public static String base_url = "https://api.example/insta/service/api.php?x=";
    public static String search_url = "https://www.instagram.com/web/search/topsearch/?context=blended&query=";
    public static String img_url = "https://api.example/insta/";
    public static String InstaRoot2;
    public static String fbUrl="https://m.facebook.com/";
    public static String searchString = "";
    /**
     * Typed as Object, so callers must cast it to SimpleCache.
     */
    static public Object simpleCache;
    ExoDatabaseProvider exoDatabaseProvider=null;
    public static final String CHANNEL_ID = "WhatsShake GB_Version_Service";
    public static SharedPreferences sharedPreferences;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int whose maximum
     * is 2,147,483,647; one more factor of 2 would overflow.
     */
    int exoPlayerCacheSize = 1024 * 1024 * 1024;

    public static MyApplication getmInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        context = getApplicationContext();
        fromDownload=false;
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        System.gc();
        context = getApplicationContext();
        // Lets classes in secondary dex files load on runtimes older than API 21; on newer ones
        // the call has no effect.
        MultiDex.install(this);
        // From API 28 a WebView data directory cannot be shared between processes, so each
        // non-main process gets its own suffix; this must happen before that process uses any
        // WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Constant.FOLDERNAME = getString(R.string.app_name);
        // Below API 30 files go to a Downloads folder at the storage root. From API 30, a package
        // p and app name A give <storage>/Android/media/p/A.
        if (Build.VERSION.SDK_INT < 30) {
            Constant.saverootpath = Environment.getExternalStorageDirectory()
                    .toString() + "/Downloads";

        } else {
            Constant.saverootpath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/Android/media/"
                    + getPackageName()
                    + "/" + Constant.FOLDERNAME;
        }
        // Installs a VM policy with no detections enabled, replacing whatever VM policy was set
        // before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Constant.createPath(Constant.saverootpath);
        // Utils is constructed before its ROOTDIRECTORYINSTA field is read below.
        new Utils();
        mInstance = this;

        InstaRoot2 =  Utils.ROOTDIRECTORYINSTA ;



        if (leastRecentlyUsedCacheEvictor==null){
            leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(exoPlayerCacheSize);
        }
        if (exoDatabaseProvider==null){
            exoDatabaseProvider = new ExoDatabaseProvider(this);
        }
        // The static null check keeps one SimpleCache per process; ExoPlayer rejects a second
        // instance opened on the same folder.
        if (simpleCache==null){
            simpleCache= new  SimpleCache(getApplicationContext().getCacheDir() ,  leastRecentlyUsedCacheEvictor, exoDatabaseProvider);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network yields false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String getAdUrl() {
        return "https://www.facebook.com/adsmanager/manage/campaigns/";
    }

    public static String getStoryUrl() {
        return "https://www.facebook.com/api/graphql/";
    }

    public static String getVideoUploadUrl() {
        return "https://graph.facebook.com/v2.4/";
    }

}
