/*
 * Opens the Instagram section: it sets MyApplication.share to "insta", fills a ViewPager with the
 * two pages and keeps the header icons in step with the visible page. Tapping an icon only moves
 * the pager with a smooth scroll, and the page listener swaps both icon images, so icon state is
 * driven by the pager rather than by the click handlers. A separate button launches the Instagram
 * app, using a different launch path depending on the API level, and the back arrow goes through
 * onBackPressed.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.ViewPagerAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Fragment.DownloadFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Fragment.InstagramFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;

/**
 * Hosts two pages, where index 0 is InstagramFragment and index 1 is DownloadFragment. The two
 * header icons act as tabs, and their pressed images follow the current page.
 */
public class InstaDashboardActivity extends AppCompatActivity {
    public static String savePath = "insta";


    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    ImageView insta, download;
    LinearLayout LLOpenInstagram;
    ImageView instaback;
    /**
     * Static, so other classes can read it without a reference to this activity; DownloadFile
     * checks it before dismissing the shared link-generation dialog.
     */
    public static Activity myselectedActivity;

    private TabLayout tabLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_video_download);
        getIntent().getIntExtra("click",0);
        MyApplication.share = "insta";
        viewPager = findViewById(R.id.instavp);
        insta = findViewById(R.id.insta);
        download = findViewById(R.id.download);
        LLOpenInstagram = findViewById(R.id.LLOpenInstagram);
        instaback=findViewById(R.id.instaback);

        //Adding the pages to the ViewPager

            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            // Order matters: the icon click handlers and the page listener assume index 0 is this
            // page and index 1 is the download list.
            viewPagerAdapter.add(new InstagramFragment(), "Page 1");
            viewPagerAdapter.add(new DownloadFragment(), "Page 2");
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Uses the current item rather than the scroll offset passed in, so the icon
                // images depend only on which page the pager reports as current.
                if (viewPager.getCurrentItem() == 1) {
                    insta.setImageResource(R.drawable.ic_insta_unpress_01_new);
                    download.setImageResource(R.drawable.ic_downloads_press_01_01_insta);
                } else {
                    insta.setImageResource(R.drawable.ic_insta_press_01_new);
                    download.setImageResource(R.drawable.ic_downloads_unpress_01_01_new);
                }
            }

            @Override
            public void onPageSelected(int position) {
                viewPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1, true);
            }
        });
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0, true);
            }
        });
        LLOpenInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Above API 29, package-visibility rules can make getLaunchIntentForPackage return
                // null for an installed app. A VIEW intent on an android-app URI is tried instead,
                // and a failure to start it is caught and reported with a toast.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("android-app://com.instagram.android"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(InstaDashboardActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null launch intent means no launchable activity of that package is visible
                    // to this app, so the user is told the app was not found.
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    if (LaunchIntent != null) {
                        startActivity(LaunchIntent);
                    } else {
                        Toast.makeText(InstaDashboardActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        instaback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden onBackPressed, so the back arrow and system back
                // behave the same.
                onBackPressed();

            }
        });


    }
}
