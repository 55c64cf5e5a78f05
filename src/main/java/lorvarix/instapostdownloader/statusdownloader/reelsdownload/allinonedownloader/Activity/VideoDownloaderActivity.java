/*
 * Serves as a hub screen that sends taps to per-platform downloader activities, runs a
 * profile-picture lookup from a typed or pasted link, and hosts a side drawer with share, rate,
 * privacy and cache actions. onCreate looks up the views and attaches all click listeners, and
 * most of those listeners call closerawer before starting another activity. The paste button calls
 * pasteText, which fills dp_edittext from an intent extra or the clipboard and then always calls
 * searchUser. searchUser pulls a user name out of the text and hands it to ActivityDpLoading, both
 * as an intent extra and through MyApplication.searchString. showAlertDialog and showRatingDialog
 * build custom dialogs into the shared dialog field, and getFileSize formats the cache byte count
 * shown in the drawer.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.text.DecimalFormat;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.BuildConfig;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Business.BusinessStatusActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.DPCreatorActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FbVideoDownloadActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.HashTageActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.InstaDP.ActivityDpLoading;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.ActivityInstaStories;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.TwitterActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Fragment.WhatsappFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.WhatsAppStatusActivity;

public class VideoDownloaderActivity extends AppCompatActivity {

    EditText dp_edittext;
    ImageView btn_back, search;
    LinearLayout insta, twitter, whatsapp, business, facebook, mydownload;
    RelativeLayout hashtag, dp_creater;
    /**
     * Looked up again on every pasteText call, so the catch block there can read the clipboard
     * even when the intent read fails.
     */
    private ClipboardManager clipBoard;
    private int currentApiVersion;
    /**
     * showAlertDialog and showRatingDialog share this field. Each dismiss button closes whichever
     * dialog the field holds at click time.
     */
    Dialog dialog;
    LinearLayout txtSetting;
    public DrawerLayout navDrawer;
    LinearLayout txtShareApp, txtRateApp, feed, share, rate, cache, privacy;
    TextView txtcache;
    /**
     * Running byte total of the cache directory's top-level entries, added to in onCreate and
     * shown through getFileSize in txtcache.
     */
    long size = 0;
    TextView in, fb, tw, bu, wh;

    /**
     * pasteText accepts a text only when it contains both instaDpLink and instaDpLink2, and
     * searchUser uses the same test to decide whether to parse the text as a profile link or send
     * it as typed.
     */
    String instaDpLink = "instagram.com";
    String instaDpLink2 = "?igshid=ZDdkNTZiNTM";


    /**
     * Clears the field first, so when no source passes the link test the field stays empty and the
     * closing searchUser call shows the alert dialog instead of starting a search.
     */
    private void pasteText(Activity activity, EditText editText) {
        clipBoard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        try {
            editText.setText("");
            // When the launching intent has no "CopyIntent" extra, str is null and str.equals
            // throws, so control jumps to the catch block, which reads the clipboard instead.
            String str = activity.getIntent().getStringExtra("CopyIntent");

            // An empty extra means "use the clipboard"; a non-empty extra is used only if it
            // passes the link test and is otherwise ignored, without falling back to the
            // clipboard.
            if (str.equals("")) {
                if (!clipBoard.hasPrimaryClip()) {
                    Log.d(Utils.TAG, "PasteText");
                } else if (clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains(instaDpLink) && item.getText().toString().contains(instaDpLink2)) {
                        editText.setText(item.getText().toString());
                    }
                } else if (clipBoard.getPrimaryClip().getItemAt(0).getText().toString().contains(instaDpLink) && clipBoard.getPrimaryClip().getItemAt(0).getText().toString().contains(instaDpLink2)) {
                    editText.setText(clipBoard.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } else if (str.contains(instaDpLink) && str.contains(instaDpLink2)) {
                editText.setText(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Repeats the clipboard read without the hasPrimaryClip check; any failure here is
            // only printed, and the field stays empty.
            try {
                if (clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains(instaDpLink) && item.getText().toString().contains(instaDpLink2)) {
                        editText.setText(item.getText().toString());
                    }
                } else if (clipBoard.getPrimaryClip().getItemAt(0).getText().toString().contains(instaDpLink) && clipBoard.getPrimaryClip().getItemAt(0).getText().toString().contains(instaDpLink2)) {
                    editText.setText(clipBoard.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Runs whether or not anything was pasted, so one tap on the paste button both fills the
        // field and starts the lookup.
        searchUser();
    }

    /**
     * Validates dp_edittext, turns it into a search string, and starts ActivityDpLoading with it
     * under the extra "searchString", also storing it in the shared MyApplication.searchString.
     */
    public void searchUser() {

        // Reset first, so after a rejected input the shared value is empty rather than holding the
        // previous search.
        MyApplication.searchString = "";
        // Trimmed input of one character or fewer counts as empty; for example " a " opens the
        // alert dialog and no activity starts.
        if (dp_edittext == null || dp_edittext.getText().toString().trim().length() <= 1) {
            showAlertDialog();
        } else {
            String string = dp_edittext.getText().toString().trim();
            String str;
            if (string.contains(instaDpLink) && string.contains(instaDpLink2)) {
                // The name is the last path part before the query, also when a slash ends the path.
                String link = string.substring(0, string.lastIndexOf("?")).replaceAll("/$", "");
                str = link.substring(link.lastIndexOf("/") + 1);
                Intent intent = new Intent(this, ActivityDpLoading.class);
                intent.putExtra("searchString", str.trim());
                MyApplication.searchString = str.trim();
                startActivity(intent);
            } else {
                // Any text that fails the link test, such as a bare user name, is sent unchanged
                // apart from trimming.
                str = dp_edittext.getText().toString().trim();
                Intent intent = new Intent(this, ActivityDpLoading.class);
                intent.putExtra("searchString", str.trim());
                MyApplication.searchString = str.trim();
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download);
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws its own system bar background
        // and the status bar is not translucent, which is why these two flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));

        in = findViewById(R.id.in);
        fb = findViewById(R.id.fb);
        tw = findViewById(R.id.tw);
        bu = findViewById(R.id.bu);
        wh = findViewById(R.id.wh);

        in.setSelected(true);
        fb.setSelected(true);
        tw.setSelected(true);
        bu.setSelected(true);
        wh.setSelected(true);

        insta = findViewById(R.id.insta);
        search = findViewById(R.id.search);
        dp_edittext = findViewById(R.id.dp_edittext);
        facebook = findViewById(R.id.facebook);
        business = findViewById(R.id.business);
        whatsapp = findViewById(R.id.whatsapp);
        twitter = findViewById(R.id.twitter);
        hashtag = findViewById(R.id.hashtag);
        dp_creater = findViewById(R.id.dp_creater);
        btn_back = findViewById(R.id.btn_back);
        txtSetting = findViewById(R.id.txtSetting);
        navDrawer = findViewById(R.id.drawerLayout);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        cache = findViewById(R.id.cache);
        txtcache = findViewById(R.id.txtcache);
        txtRateApp = findViewById(R.id.txtRateApp);
        txtShareApp = findViewById(R.id.txtShareApp);
        feed = findViewById(R.id.feed);
        mydownload = findViewById(R.id.mydownload);

        // The business tile is shown only when WhatsappFragment.isInstalled reports the
        // "com.whatsapp.w4b" package; otherwise it is GONE and takes no space.
        if (WhatsappFragment.isInstalled(VideoDownloaderActivity.this, "com.whatsapp.w4b")) {
            business.setVisibility(View.VISIBLE);
        } else {
            business.setVisibility(View.GONE);
        }

        business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(VideoDownloaderActivity.this, BusinessStatusActivity.class);
                startActivity(i);
            }
        });

        findViewById(R.id.pastetext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pasteText(VideoDownloaderActivity.this, dp_edittext);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                searchUser();
            }
        });

        TextView textView = findViewById(R.id.txtversion);
        textView.setText(BuildConfig.VERSION_NAME);

        // Only the direct entries of the cache directory are summed; files inside subfolders are
        // not added, so the label can show less than the real total.
        File[] subFiles = getCacheDir().listFiles();
        for (File file : subFiles) {
            size += file.length();
        }
        txtcache.setText(getFileSize(size));
        feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
            }
        });
        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                Intent i = new Intent(VideoDownloaderActivity.this, PrivacyActivity.class);
                i.putExtra("URL", "https://app.example/privacy-policy.html");
                i.putExtra("Title", "Privacy Policy");
                startActivity(i);
            }
        });

        txtShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                // The shared text is the share message followed by the store details link built
                // from this app's package name; the chooser lets the user pick the target app.
                Intent sendIntent2 = new Intent(Intent.ACTION_SEND);
                sendIntent2.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent2.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_message) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent2.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent2, "Share"));
            }
        });

        txtRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                showRatingDialog();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                Intent sendIntent2 = new Intent(Intent.ACTION_SEND);
                sendIntent2.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent2.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_message) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent2.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent2, "Share"));
            }
        });
        // The drawer's rate entry and txtRateApp both open the same rating dialog, just as share
        // and txtShareApp send the same text.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                showRatingDialog();
            }
        });

        cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the cache directory's contents and then tries to delete the directory
                // itself, because deleteDir removes the directory it is given.
                deleteDir(getCacheDir());

                File[] subFiles = getCacheDir().listFiles();
                for (File file : subFiles) {
                    size += file.length();
                }

                // The label is set to a fixed "0 KB" rather than going through getFileSize, which
                // would return "0" with no unit for a zero size.
                txtcache.setText("0 KB");

                // The drawer closes one second later so the user can see the label change to "0
                // KB" first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closerawer();
                    }
                }, 1000);
            }
        });
        hashtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                closerawer();

                Intent i = new Intent(VideoDownloaderActivity.this, HashTageActivity.class);
                startActivity(i);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                Intent i = new Intent(VideoDownloaderActivity.this, InstaDashboardActivity.class);
                startActivity(i);
            }
        });

        findViewById(R.id.img_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                Intent i = new Intent(VideoDownloaderActivity.this, ActivityInstaStories.class);
                startActivity(i);
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                Intent i = new Intent(VideoDownloaderActivity.this, FbVideoDownloadActivity.class);
                startActivity(i);
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                Intent i = new Intent(VideoDownloaderActivity.this, WhatsAppStatusActivity.class);
                startActivity(i);
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                Intent i = new Intent(VideoDownloaderActivity.this, TwitterActivity.class);
                startActivity(i);
            }
        });

        dp_creater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closerawer();
                Intent i = new Intent(VideoDownloaderActivity.this, DPCreatorActivity.class);
                startActivity(i);
            }
        });

        txtSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens and closes on the START edge.
                if (!navDrawer.isDrawerOpen(Gravity.START)) {
                    navDrawer.openDrawer(Gravity.START);
                } else {
                    navDrawer.closeDrawer(Gravity.START);
                }
            }
        });
        mydownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closerawer();
                Intent i = new Intent(VideoDownloaderActivity.this, MyDownloadActivity.class);
                startActivity(i);
            }
        });

    }

    /**
     * Deletes depth-first: each child, including nested folders, is removed before its parent, and
     * the first child that fails makes the whole call return false, leaving the remaining children
     * in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a plain file the loop is skipped and only this delete runs; for a directory it
        // succeeds only if every child was removed first.
        return dir.delete();
    }

    /**
     * Replaces whatever dialog the shared field held and shows the no-input alert layout.
     */
    public void showAlertDialog() {
        dialog = new Dialog(VideoDownloaderActivity.this);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        // Back presses and outside taps cannot close it, so the ok button is the only way out.
        dialog.setCancelable(false);

        TextView ok_btn = dialog.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the five-star rating dialog; stars only change their own look, and neither button
     * reads how many are selected.
     */
    public void showRatingDialog() {
        dialog = new Dialog(VideoDownloaderActivity.this);
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_rating);
        // Non-cancelable, so the dialog ends only through "not now" or "submit".
        dialog.setCancelable(false);
        ImageView image1 = dialog.findViewById(R.id.img1);
        ImageView image2 = dialog.findViewById(R.id.img2);
        ImageView image3 = dialog.findViewById(R.id.img3);
        ImageView image4 = dialog.findViewById(R.id.img4);
        ImageView image5 = dialog.findViewById(R.id.img5);
        TextView txt_notnow = dialog.findViewById(R.id.txt_notnow);
        TextView txt_submit = dialog.findViewById(R.id.txt_submit);

        // Each star keeps its on/off state in View.setSelected. Clicking an unselected star turns
        // on it and every lower star. Clicking a selected star turns it off and turns off and
        // greys out the higher stars.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image1.isSelected()) {
                    image1.setSelected(false);
                    image2.setSelected(false);
                    image2.setImageResource(R.drawable.ic___02_unpress);
                    image3.setSelected(false);
                    image3.setImageResource(R.drawable.ic___03_unpress);
                    image4.setSelected(false);
                    image4.setImageResource(R.drawable.ic___04_unpress);
                    image5.setSelected(false);
                    image5.setImageResource(R.drawable.ic___05_unpress);
                } else {
                    image1.setSelected(true);
                }
                image1.setImageResource(R.drawable.ic___01_press);
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image2.isSelected()) {
                    image2.setSelected(false);
                    image3.setSelected(false);
                    image3.setImageResource(R.drawable.ic___03_unpress);
                    image4.setSelected(false);
                    image4.setImageResource(R.drawable.ic___04_unpress);
                    image5.setSelected(false);
                    image5.setImageResource(R.drawable.ic___05_unpress);
                } else {
                    image2.setSelected(true);
                    image1.setSelected(true);
                    image1.setImageResource(R.drawable.ic___01_press);
                    image2.setImageResource(R.drawable.ic___02_press);
                }
            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image3.isSelected()) {
                    image3.setSelected(false);
                    image4.setSelected(false);
                    image4.setImageResource(R.drawable.ic___04_unpress);
                    image5.setSelected(false);
                    image5.setImageResource(R.drawable.ic___05_unpress);
                } else {
                    image3.setSelected(true);
                    image2.setSelected(true);
                    image1.setSelected(true);
                    image1.setImageResource(R.drawable.ic___01_press);
                    image2.setImageResource(R.drawable.ic___02_press);
                    image3.setImageResource(R.drawable.ic___03_press);
                }
            }
        });
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image4.isSelected()) {
                    image4.setSelected(false);
                    image5.setSelected(false);
                    image5.setImageResource(R.drawable.ic___05_unpress);
                } else {
                    image4.setSelected(true);
                    image3.setSelected(true);
                    image2.setSelected(true);
                    image1.setSelected(true);
                    image1.setImageResource(R.drawable.ic___01_press);
                    image2.setImageResource(R.drawable.ic___02_press);
                    image3.setImageResource(R.drawable.ic___03_press);
                    image4.setImageResource(R.drawable.ic___04_press);
                }
            }
        });
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image5.isSelected()) {
                    image5.setSelected(false);
                } else {
                    image5.setSelected(true);
                    image4.setSelected(true);
                    image3.setSelected(true);
                    image2.setSelected(true);
                    image1.setSelected(true);
                    image1.setImageResource(R.drawable.ic___01_press);
                    image2.setImageResource(R.drawable.ic___02_press);
                    image3.setImageResource(R.drawable.ic___03_press);
                    image4.setImageResource(R.drawable.ic___04_press);
                    image5.setImageResource(R.drawable.ic___05_press);
                }
            }
        });

        txt_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the store is opened, so returning to this screen
                // does not show it again.
                closerawer();
                dialog.dismiss();
                // Tries the store app's market: link first; if no app handles that scheme,
                // startActivity throws ActivityNotFoundException and the web details page opens
                // instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Turns a byte count into one number with a 1024-based unit; units go up to TB.
     */
    public static String getFileSize(long size) {
        // Zero or negative sizes return "0" with no unit.
        if (size <= 0) {
            return "0";
        }

        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the whole number of 1024 steps: for 1536, log10(1536)/log10(1024) is
        // about 1.058, giving 1, so the value becomes 1536/1024 = 1.5 and the unit is "KB". For
        // 500 it is 0, giving "500 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        // The pattern keeps at most one decimal and adds grouping commas, so 1.5 stays "1.5" and
        // 2.0 prints as "2".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Looks the drawer up again each time and closes every drawer, but only when the START drawer
     * is open, so calling it with the drawer closed changes nothing.
     */
    public void closerawer() {
        navDrawer = findViewById(R.id.drawerLayout);
        if (navDrawer.isDrawerOpen(Gravity.START)) {
            navDrawer.closeDrawers();
        }
    }
}
