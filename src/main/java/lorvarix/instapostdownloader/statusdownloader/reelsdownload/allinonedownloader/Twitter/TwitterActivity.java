/*
 * Hosts the Twitter section. A two-page ViewPager shows a TwitterFragment and a DownloadFragment,
 * and two text tabs switch between the pages and are restyled to mark the one showing. A separate
 * button opens the Twitter app, using a launch route that depends on the API level. As its last
 * step, onCreate sets the static MyApplication.share to "twitter".
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.ViewPagerAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment.DownloadFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment.TwitterFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;

public class TwitterActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private ViewPagerAdapter viewPagerAdapter;
    TextView download, twiiter;
    ImageView backtwi;
    LinearLayout LLOpenTwitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);
        viewpager = findViewById(R.id.twivp);

        twiiter = findViewById(R.id.twiiter);
        download = findViewById(R.id.download);
        backtwi = findViewById(R.id.backtwi);
        LLOpenTwitter = findViewById(R.id.LLOpenTwitter);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The adding order fixes the indexes: 0 is the Twitter page and 1 the download page. The
        // tab click handlers and the scroll listener below depend on these indexes.
        viewPagerAdapter.add(new TwitterFragment(), "Page 1");
        viewPagerAdapter.add(new DownloadFragment(), "Page 2");


        LLOpenTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 30 and later the app is opened through an android-app URI with
                // ACTION_VIEW. Any failure, such as no activity handling it, is only printed, and
                // the user gets no toast.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    try{

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("android-app://com.twitter.android"));
                        startActivity(intent);
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else {

                    // Up to API 29 the launch intent is looked up directly. A null result means
                    // the package is not installed or has no launchable activity, and only a toast
                    // is shown.
                    Intent i = getPackageManager().getLaunchIntentForPackage("com.twitter.android");

                    if (i != null)
                    {
                        startActivity(i);
                    } else {
                        Toast.makeText(TwitterActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Set after both pages are added, so the pager sees both from the start.
        viewpager.setAdapter(viewPagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Styling runs in onPageScrolled and reads getCurrentItem on each scroll callback,
                // not the scroll position. For example, while a swipe from page 0 is still moving,
                // the current item stays 0, so the tabs keep their old look until the pager
                // changes its current item.
                if (viewpager.getCurrentItem() == 1) {
                    twiiter.setBackgroundResource(R.drawable.insta_default);
                    download.setBackgroundResource(R.drawable.fb_back);

                } else {
                    twiiter.setBackgroundResource(R.drawable.fb_back);
                    download.setBackgroundResource(R.drawable.insta_default);
                }

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The back icon uses the same path as the system back key.
        backtwi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        twiiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth scrolling triggers the scroll listener, and that listener restyles the
                // tabs, so the click handler does not set backgrounds itself.
                viewpager.setCurrentItem(0, true);

            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1, true);

            }
        });

        // Set after all the views are wired. The value stays in the static field after this screen
        // closes, until other code overwrites it.
        MyApplication.share = "twitter";
    }

    /**
     * Unlike the intro screens, back here just finishes this activity and returns to the screen
     * below it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
