/*
 * Runs the app's home screen. onCreate inflates the drawer layout, binds its views, asks for
 * storage permissions on API 23 and above, shows the version name and the cache size, and wires
 * the click listeners. Most listeners first call closerawer and then open another screen, a share
 * chooser or the rating dialog built by showRatingDialog. The cache entry deletes the cache
 * directory through the recursive deleteDir, and sizes are formatted by getFileSize. The fields
 * navDrawer, size and dialog are shared between onCreate, its listeners and the helper methods, so
 * each listener acts on whatever value the last call left there.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.text.DecimalFormat;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.BuildConfig;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.DPCreatorActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WebBrowser.WebBrowser;

public class DashboardActivity extends AppCompatActivity {
    /**
     * Request code for the storage permission.
     */
    private static final int PERMISSION = 12;
    LinearLayout cache;
    /**
     * Holds the rating dialog most recently built by showRatingDialog. The "not now" and submit
     * listeners read it through this field, so each new call replaces the dialog they dismiss.
     */
    Dialog dialog;
    LinearLayout feed;
    ImageView imgBrowser;
    ImageView imgDownloader;
    ImageView imgMore;
    /**
     * Set in onCreate and looked up again on every closerawer call; it is public, so code outside
     * this class can reach the drawer.
     */
    public DrawerLayout navDrawer;
    LinearLayout privacy;
    LinearLayout rate;
    LinearLayout share;
    /**
     * Running byte total of the cache directory's top-level entries. It starts at 0 and only
     * grows, since both onCreate and the cache listener add to it.
     */
    long size = 0L;
    TextView txtRateApp;
    TextView txtSetting;
    TextView txtShareApp;
    TextView txtcache;

    /**
     * Picks the unit from the base-1024 logarithm. For 1536 bytes, log10(1536)/log10(1024) ≈ 1.06
     * truncates to 1, and 1536/1024 = 1.5 prints as "1.5 KB". Values below 1024 stay in B, so 1000
     * prints "1,000 B".
     */
    public static String getFileSize(long bytes) {
        // Zero and negative sizes return "0" with no unit, which also keeps log10 from getting
        // zero or negative input.
        if (bytes <= 0) {
            return "0";
        }
        // Index range 0 to 4 covers sizes under 1024^5 bytes. The pattern "#,##0.#" groups
        // thousands and keeps at most one decimal.
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10((double) bytes) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(((double) bytes) / Math.pow(1024.0d, (double) digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Deletes depth-first: every child of a directory is removed before the directory itself,
     * because File.delete fails on a non-empty directory. The first child that can't be deleted
     * returns false at once and leaves the remaining entries in place. A plain file skips the loop
     * and is deleted directly.
     */
    public static boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteDir(new File(file, child))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * All drawers close only when the start drawer is open, so calling this with the drawer shut
     * does nothing.
     */
    public void closerawer() {
        // Re-fetches the drawer on each call rather than relying on the field having been set.
        this.navDrawer = findViewById(R.id.drawerLayout);
        if (this.navDrawer.isDrawerOpen(Gravity.START)) {
            this.navDrawer.closeDrawers();
        }
    }

    /**
     * Launches ExitActivity instead of calling super, so Back never finishes this screen by
     * itself.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated before the findViewById calls below, which return null
        // otherwise.
        setContentView(R.layout.activity_home);
        this.navDrawer = findViewById(R.id.drawerLayout);
        this.txtSetting = findViewById(R.id.txtSetting);
        this.share = findViewById(R.id.share);
        this.rate = findViewById(R.id.rate);
        this.imgDownloader = findViewById(R.id.imgDownloader);
        this.imgBrowser = findViewById(R.id.imgBrowser);
        this.cache = findViewById(R.id.cache);
        this.txtcache = findViewById(R.id.txtcache);
        this.txtRateApp = findViewById(R.id.txtRateApp);
        this.txtShareApp = findViewById(R.id.txtShareApp);
        this.feed = findViewById(R.id.feed);
        this.imgMore = findViewById(R.id.imgMore);
        // Runtime permission requests exist from API 23 onward; below that, permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        }
        ((TextView) findViewById(R.id.txtversion)).setText(BuildConfig.VERSION_NAME);
        this.imgMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                DashboardActivity.this.startActivity(new Intent(DashboardActivity.this, DPCreatorActivity.class));
            }
        });
        this.privacy = findViewById(R.id.privacy);
        this.privacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                Intent intent = new Intent(DashboardActivity.this, PrivacyActivity.class);
                // PrivacyActivity receives the page address and the screen title as the "URL" and
                // "Title" extras.
                intent.putExtra("URL", "https://app.example/privacy-policy.html");
                intent.putExtra("Title", "Privacy Policy");
                DashboardActivity.this.startActivity(intent);
            }
        });
        // The feed entry only closes the drawer.
        this.feed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
            }
        });
        // Only direct children of the cache directory are summed; nested directories aren't
        // walked. For example, two files of 600 and 900 bytes give 1500, shown as "1.5 KB".
        for (File file : getCacheDir().listFiles()) {
            this.size += file.length();
        }
        this.txtcache.setText(getFileSize(this.size));
        // Builds a plain-text share whose body is the share message followed by the store link for
        // this package, and shows it through a chooser titled "Share". The share entry below does
        // the same.
        this.txtShareApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, DashboardActivity.this.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, DashboardActivity.this.getString(R.string.share_app_message) + "https://play.google.com/store/apps/details?id=" + DashboardActivity.this.getPackageName());
                intent.setType("text/plain");
                DashboardActivity.this.startActivity(Intent.createChooser(intent, "Share"));
            }
        });
        this.cache.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Deletes the whole cache tree, the cache directory included, then sets the label
                // to "0 KB" directly instead of formatting size.
                DashboardActivity.deleteDir(DashboardActivity.this.getCacheDir());
                for (File file : DashboardActivity.this.getCacheDir().listFiles()) {
                    DashboardActivity.this.size += file.length();
                }
                DashboardActivity.this.txtcache.setText("0 KB");
                // The drawer closes one second later through a Handler on the current thread's
                // looper, which here is the main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        DashboardActivity.this.closerawer();
                    }
                }, 1000);
            }
        });
        // Both the rate-app text and the rate entry open the same rating dialog.
        this.txtRateApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                DashboardActivity.this.showRatingDialog();
            }
        });
        this.imgBrowser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                Intent intent = new Intent(DashboardActivity.this, WebBrowser.class);
                DashboardActivity.this.startActivity(intent);
            }
        });
        this.imgDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                Intent intent = new Intent(DashboardActivity.this, VideoDownloaderActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });
        // Toggles the start drawer: it opens the drawer when it is shut and closes it otherwise.
        this.txtSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                if (!DashboardActivity.this.navDrawer.isDrawerOpen(Gravity.START)) {
                    DashboardActivity.this.navDrawer.openDrawer(Gravity.START);
                } else {
                    DashboardActivity.this.navDrawer.closeDrawer(Gravity.START);
                }
            }
        });
        this.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, DashboardActivity.this.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, DashboardActivity.this.getString(R.string.share_app_message) + "https://play.google.com/store/apps/details?id=" + DashboardActivity.this.getPackageName());
                intent.setType("text/plain");
                DashboardActivity.this.startActivity(Intent.createChooser(intent, "Share"));
            }
        });
        this.rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.closerawer();
                DashboardActivity.this.showRatingDialog();
            }
        });
    }

    /**
     * Builds a new no-title, non-cancelable dialog on each call and stores it in dialog. Because
     * it can't be cancelled, Back and touches outside leave it showing, and only the "not now" and
     * submit buttons dismiss it. The star selections are view state only, and submit doesn't read
     * them.
     */
    public void showRatingDialog() {
        this.dialog = new Dialog(this);
        Window window = this.dialog.getWindow();
        if (window != null) {
            // A transparent window lets only the layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views are looked up after setContentView, since the dialog has no content before it.
        this.dialog.setContentView(R.layout.dailog_rating);
        this.dialog.setCancelable(false);
        final ImageView imgView1 = this.dialog.findViewById(R.id.img1);
        final ImageView imgView2 = this.dialog.findViewById(R.id.img2);
        final ImageView imgView3 = this.dialog.findViewById(R.id.img3);
        final ImageView imgView4 = this.dialog.findViewById(R.id.img4);
        final ImageView imgView5 = this.dialog.findViewById(R.id.img5);
        TextView txtNoThanks = this.dialog.findViewById(R.id.txt_notnow);
        TextView txtSubmit = this.dialog.findViewById(R.id.txt_submit);
        // Stars fill cumulatively. Tapping an unselected star N selects stars 1 to N and shows
        // their pressed icons. Tapping a selected star deselects it and the stars above it,
        // and resets the icons above it.
        imgView1.setOnClickListener(new View.OnClickListener() {
            // Star 1: when it is selected, stars 2 to 5 are cleared; otherwise it becomes
            // selected. Its own icon is set to pressed either way.
            public void onClick(View view) {
                if (imgView1.isSelected()) {
                    imgView1.setSelected(false);
                    imgView2.setSelected(false);
                    imgView2.setImageResource(R.drawable.ic___02_unpress);
                    imgView3.setSelected(false);
                    imgView3.setImageResource(R.drawable.ic___03_unpress);
                    imgView4.setSelected(false);
                    imgView4.setImageResource(R.drawable.ic___04_unpress);
                    imgView5.setSelected(false);
                    imgView5.setImageResource(R.drawable.ic___05_unpress);
                } else {
                    imgView1.setSelected(true);
                }
                imgView1.setImageResource(R.drawable.ic___01_press);
            }
        });
        imgView2.setOnClickListener(new View.OnClickListener() {
            // For example, with stars 1 to 4 selected, tapping star 2 clears stars 2 to 5, resets
            // icons 3 to 5 and returns early. Tapping it again reselects stars 1 and 2.
            public void onClick(View view) {
                if (imgView2.isSelected()) {
                    imgView2.setSelected(false);
                    imgView3.setSelected(false);
                    imgView3.setImageResource(R.drawable.ic___03_unpress);
                    imgView4.setSelected(false);
                    imgView4.setImageResource(R.drawable.ic___04_unpress);
                    imgView5.setSelected(false);
                    imgView5.setImageResource(R.drawable.ic___05_unpress);
                    return;
                }
                imgView2.setSelected(true);
                imgView1.setSelected(true);
                imgView1.setImageResource(R.drawable.ic___01_press);
                imgView2.setImageResource(R.drawable.ic___02_press);
            }
        });
        imgView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (imgView3.isSelected()) {
                    imgView3.setSelected(false);
                    imgView4.setSelected(false);
                    imgView4.setImageResource(R.drawable.ic___04_unpress);
                    imgView5.setSelected(false);
                    imgView5.setImageResource(R.drawable.ic___05_unpress);
                    return;
                }
                imgView3.setSelected(true);
                imgView2.setSelected(true);
                imgView1.setSelected(true);
                imgView1.setImageResource(R.drawable.ic___01_press);
                imgView2.setImageResource(R.drawable.ic___02_press);
                imgView3.setImageResource(R.drawable.ic___03_press);
            }
        });
        imgView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (imgView4.isSelected()) {
                    imgView4.setSelected(false);
                    imgView5.setSelected(false);
                    imgView5.setImageResource(R.drawable.ic___05_unpress);
                    return;
                }
                imgView4.setSelected(true);
                imgView3.setSelected(true);
                imgView2.setSelected(true);
                imgView1.setSelected(true);
                imgView1.setImageResource(R.drawable.ic___01_press);
                imgView2.setImageResource(R.drawable.ic___02_press);
                imgView3.setImageResource(R.drawable.ic___03_press);
                imgView4.setImageResource(R.drawable.ic___04_press);
            }
        });
        imgView5.setOnClickListener(new View.OnClickListener() {
            // Star 5 has no stars above it, so deselecting it clears only its own selection.
            public void onClick(View view) {
                if (imgView5.isSelected()) {
                    imgView5.setSelected(false);
                    return;
                }
                imgView5.setSelected(true);
                imgView4.setSelected(true);
                imgView3.setSelected(true);
                imgView2.setSelected(true);
                imgView1.setSelected(true);
                imgView1.setImageResource(R.drawable.ic___01_press);
                imgView2.setImageResource(R.drawable.ic___02_press);
                imgView3.setImageResource(R.drawable.ic___03_press);
                imgView4.setImageResource(R.drawable.ic___04_press);
                imgView5.setImageResource(R.drawable.ic___05_press);
            }
        });
        txtNoThanks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DashboardActivity.this.dialog.dismiss();
            }
        });
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismisses the dialog before leaving, then opens the listing through the market:
                // scheme, which needs an installed app that handles that scheme.
                DashboardActivity.this.dialog.dismiss();
                try {
                    DashboardActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DashboardActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No store app installed; fall back to the web listing
                    DashboardActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + DashboardActivity.this.getPackageName())));
                }
            }
        });
        this.dialog.show();
    }

    public void checkPermission() {
        // A result other than PERMISSION_GRANTED for either read or write triggers one request for
        // both.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
    }

    /**
     * Asks for both storage permissions in one request; PERMISSION (12) identifies it in the
     * permission-result callback.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION);
    }
}
