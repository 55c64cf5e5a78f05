/*
 * Interest step of the intro flow. A themed toggle group holds the user's picks, and Continue
 * opens the language screen once at least one is selected. The picks are only counted, and the
 * intent carries no extras. Back opens the exit screen instead of going back to the gender step.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity.ExitActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup;

public class SelectInterestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        ThemedToggleButtonGroup themedButtonGroup = findViewById(R.id.themedToggleButtonGroup);
        // Continue reads the selection when tapped and moves on only when it is not empty.
        // Otherwise a toast is shown and the user stays on this screen.
        findViewById(R.id.ll_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themedButtonGroup.getSelectedButtons().size() > 0) {
                    // Unlike the gender screen, finish() is not called here, so this activity
                    // stays on the back stack beneath the language screen.
                    startActivity(new Intent(SelectInterestActivity.this, SelectLangActivity.class));

                } else {
                    Toast.makeText(SelectInterestActivity.this, "Please Select Your Favorite Websites", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * The gender screen was already finished, so back is sent to the exit screen and this one
     * closes.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SelectInterestActivity.this, ExitActivity.class));
        finish();
    }
}
