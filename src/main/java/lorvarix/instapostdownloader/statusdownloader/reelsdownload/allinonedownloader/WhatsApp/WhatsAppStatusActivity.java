/*
 * Builds a two-page pager for WhatsApp statuses and wires the header buttons: open WhatsApp, back,
 * and the two tab icons that switch pages. It also forwards activity results to its fragments.
 * Page order comes from the order of the adapter.add calls, and both the icon logic and the tab
 * clicks rely on page 0 being live statuses and page 1 saved files. On each creation it resets
 * WhatsappFragment's shared static status list and sets the static MyApplication.share flag.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.ViewPagerAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Fragment.DownloadFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Fragment.WhatsappFragment;

/**
 * Hosts two pages for the com.whatsapp status folder: page 0 is WhatsappFragment (live statuses)
 * and page 1 is DownloadFragment (saved files). The two tab icons mirror whichever page is
 * current.
 */
public class WhatsAppStatusActivity extends AppCompatActivity {

    private ViewPager viewpager;
    private ViewPagerAdapter viewPagerAdapter;

    TextView title;
    ImageView images;
    ImageView download_txt;

    LinearLayout LLOpenWhatsappBusiness;
    LinearLayout LLOpenWhatsapp;
    ImageView wtsback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app_status);

        viewpager = findViewById(R.id.viewpager);
        title = findViewById(R.id.title);
        title.setText("WhatsApp");
        images = findViewById(R.id.images);
        download_txt = findViewById(R.id.download_txt);
        wtsback = findViewById(R.id.wtsback);
        LLOpenWhatsappBusiness = findViewById(R.id.LLOpenWhatsappBusiness);
        LLOpenWhatsapp = findViewById(R.id.LLOpenWhatsapp);

        // A static field, so the value "wh" stays for the whole process until another screen
        // writes it.
        MyApplication.share = "wh";

        // Only the button that opens com.whatsapp is shown; the WhatsApp Business one stays hidden
        // on this screen.
        LLOpenWhatsapp.setVisibility(View.VISIBLE);
        LLOpenWhatsappBusiness.setVisibility(View.GONE);

        // Replaced on every onCreate, so entries listed by an earlier instance don't carry over.
        WhatsappFragment.statusObjectsList = new ArrayList<>();

        LLOpenWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.openApp shows a toast instead when the package has no launch intent.
                Utils.openApp(WhatsAppStatusActivity.this, "com.whatsapp");
            }
        });

        // The order of add decides the page index: WhatsappFragment becomes 0 and DownloadFragment
        // 1. Reordering these lines would swap what the icons and the tab clicks point to.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.add(new WhatsappFragment(), "Page 1");
        viewPagerAdapter.add(new DownloadFragment(), "Page 2");
        viewpager.setAdapter(viewPagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Reads getCurrentItem rather than the scroll arguments, so during a swipe the
                // icons show the page the pager counts as current; 1 highlights the saved icon,
                // and any other value highlights the images icon.
                if (viewpager.getCurrentItem() == 1) {
                    images.setImageResource(R.drawable.ic_button_images_un);
                    download_txt.setImageResource(R.drawable.ic_button_saved_pr);
                } else {
                    images.setImageResource(R.drawable.ic_button_images_pr);
                    download_txt.setImageResource(R.drawable.ic_button_saved_un);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true animates the move; the icons follow through onPageScrolled, which fires
                // during that scroll.
                viewpager.setCurrentItem(0, true);
            }
        });
        download_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(1, true);
            }
        });
        wtsback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header back arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * WhatsappFragment starts the folder picker (request 1011) through this activity, so the
     * result arrives here and is handed on to the pages the fragment manager holds (after a
     * recreation these are the restored ones, not those added above).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Every held fragment gets every result, whatever its request code, so each fragment has
        // to ignore codes it did not start.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, resultData);
        }
    }
}
