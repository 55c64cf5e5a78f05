/*
 * Shows one image URL, passed in the 'user' extra, in a zoomable PhotoView after a short delay. A
 * tap on download hands DownloadFile a target path and the URL. One second later it sets isSave,
 * closes the screens registered with Constant and goes back. Once isSave is set, back starts a new
 * ActivityDpLoading instead of returning to the previous screen. The screen registers itself with
 * Constant on creation so that the close-all call can reach it.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.InstaDP;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.DownloadFile;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

public class ActivityDpImageShow extends AppCompatActivity {

    ImageView back;
    LinearLayout download;
    PhotoView photoView;
    SpinKitView spinKitView;
    TextView tvLoading;
    String url;
    /**
     * Decides what back does: false gives normal back navigation, true restarts the search list
     * screen.
     */
    public boolean isSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering under this name lets Constant.closeAllScreens finish this screen later.
        Constant.addActivities("ActivityDpImageShow",this);
        setContentView(R.layout.activity_dp_image_show);

        // On this screen the 'user' extra is the image URL string, not a user object.
        url = getIntent().getStringExtra("user");

        back = findViewById(R.id.back);
        spinKitView = findViewById(R.id.spin_kit);
        tvLoading = findViewById(R.id.tvLoading);
        download = findViewById(R.id.ll_download);

        photoView = findViewById(R.id.photo_view);

        spinKitView.setVisibility(View.VISIBLE);
        tvLoading.setVisibility(View.VISIBLE);

        // The spinner and loading text stay up for a fixed 500 ms before Glide starts loading. The
        // wait is not tied to the image arriving. A screen left by then starts no load.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                tvLoading.setVisibility(View.GONE);
                spinKitView.setVisibility(View.GONE);
                Glide.with(ActivityDpImageShow.this).load(url).into(photoView);

            }
        }, 500);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DownloadFile downloadFile = new DownloadFile(ActivityDpImageShow.this);
                // The target is the DP root directory plus the last segment of the URL's path. A
                // URL with path /a/b/abc.jpg and a query string gives abc.jpg, because getPath
                // leaves the query out.
                downloadFile.execute(Utils.ROOTDIRECTORYDP + getFilenameFromURL(url), url);

                // After a short delay, close the open screens and return to the search list
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        isSave=true;
                        if (isSave) {
                            Constant.closeAllScreens();
                        }
                        // isSave is true by now, so this opens ActivityDpLoading and finishes this
                        // screen.
                        onBackPressed();

                    }
                }, 1000);


            }
        });

    }

    /**
     * Returns the file name from the URL's path. A URL with an empty path gives an empty name. A
     * string that URL cannot parse falls back to the current millisecond count plus '.png'.
     */
    public String getFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }
    @Override
    public void onBackPressed() {
        // After a save this replaces the screen with a new ActivityDpLoading, which runs its
        // search again on creation. Before a save, back behaves as usual.
        if (isSave) {
            startActivity(new Intent(ActivityDpImageShow.this, ActivityDpLoading.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
