/*
 * Hosts a two-page ViewPager for Facebook downloads, with a FacebookFragment on page 0 and a
 * DownloadFragment on page 1, both added through ViewPagerAdapter. Two icon buttons switch pages,
 * and the scroll listener swaps their pressed and unpressed images to mark the current page. The
 * back icon takes the same path as the system back key. onCreate sets the static
 * MyApplication.share to "fb", and each onResume asks DownloadFragment to reload its files through
 * a static call.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.ViewPagerAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment.DownloadFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment.FacebookFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;

public class FbVideoDownloadActivity extends AppCompatActivity {
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    ImageView facebbok,download,backfb;
    LinearLayout LLOpenFaceBook;

    @Override
    protected void onResume() {
        // Runs before super.onResume; any exception thrown by the static refresh is caught and
        // ignored, so the activity still resumes.
        try {
            DownloadFragment.getFiles();
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_video_download);
        this.viewPager = findViewById(R.id.fbvp);
        facebbok=findViewById(R.id.facebbok);
        download=findViewById(R.id.download);
        backfb=findViewById(R.id.backfb);
        LLOpenFaceBook=findViewById(R.id.LLOpenFaceBook);

        this.viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Order matters: index 0 is the Facebook page and index 1 the download page, which the
        // setCurrentItem calls and the getCurrentItem()==1 check below depend on.
        this.viewPagerAdapter.add(new FacebookFragment(), "Page 1");
        this.viewPagerAdapter.add(new DownloadFragment(), "Page 2");
        this.viewPager.setAdapter(this.viewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Reads getCurrentItem() rather than the scrolled position: item 1 marks download
                // as pressed, and any other item marks Facebook as pressed.
                if(viewPager.getCurrentItem()==1)
                {
                    facebbok.setImageResource(R.drawable.ic_facebook_unpress_01);
                    download.setImageResource(R.drawable.ic_downloads_press_01_01_new);
                }
                else
                {
                    facebbok.setImageResource(R.drawable.ic_facebook_press_01);
                    download.setImageResource(R.drawable.ic_downloads_unpress_01_01_new);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        backfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the back icon and the system back key share one
                // path.
                onBackPressed();
            }
        });

        facebbok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The true flag animates the switch, and the scroll callbacks it fires update the
                // icons.
                viewPager.setCurrentItem(0,true);
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewPager.setCurrentItem(1,true);
            }
        });

        // Overwrites any earlier value of the static share field with "fb"; it is set only here in
        // onCreate, not again on resume.
        MyApplication.share="fb";
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
