/*
 * Shows the exit screen, where one button closes only this screen, another closes the app's task
 * stack, and a star bar asks for a rating. Any rating change stores the "check_rate" flag in the
 * "rate" preferences and opens this app's store page. Both onCreate and onResume read that flag,
 * so the rating row stays hidden on later visits.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class ExitActivity extends AppCompatActivity {
    public RatingBar ratingBar;
    public SharedPreferences.Editor sharedEdit;
    public SharedPreferences sharePrefs;
    public LinearLayout ll_star;

    /**
     * Finishing only this activity returns to whatever screen opened it. The "no" button uses this
     * same path.
     */
    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        // The "check_rate" flag read from this file decides whether the rating row is shown.
        this.sharePrefs = getSharedPreferences("rate", Context.MODE_PRIVATE);
        this.sharedEdit = this.sharePrefs.edit();
        this.ratingBar = findViewById(R.id.ratestar);
        this.ll_star = findViewById(R.id.ll_star);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Hide the rating row once the user has already rated
        if (this.sharePrefs.getBoolean("check_rate", false)) {
            // GONE rather than INVISIBLE, so the hidden row also gives up its space.
            this.ll_star.setVisibility(View.GONE);
        }

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitActivity.this.onBackPressed();
            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so the app exits instead of stepping back.
                ExitActivity.this.finishAffinity();
            }
        });
        this.ratingBar.setOnRatingBarChangeListener(new RatingClass(this));
    }

    public void onResume() {
        super.onResume();
        // Checked again on resume because the rating listener opens the store while this screen
        // stays in the stack. When the user comes back, the flag it stored now hides the row.
        if (this.sharePrefs.getBoolean("check_rate", false)) {
            this.ll_star.setVisibility(View.GONE);
        }
    }

    public final class RatingClass implements RatingBar.OnRatingBarChangeListener {
        public final ExitActivity activity;

        public RatingClass(ExitActivity exitActivity) {
            this.activity = exitActivity;
        }

        public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // The flag is written before the store opens, so the row is hidden next time even if
            // the user leaves the store without rating. Any star value counts, and the number
            // itself is not stored.
            ExitActivity.this.sharedEdit.putBoolean("check_rate", true).apply();
            try {
                // The market link carries this app's own package name, so it opens this app's
                // listing in an installed store app.
                ExitActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ExitActivity.this.getPackageName())));
            } catch (ActivityNotFoundException unused) {
                // No store app installed: fall back to the web store page
                ExitActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ExitActivity.this.getPackageName())));
            }
        }
    }
}
