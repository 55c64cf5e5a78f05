/*
 * Final step of the intro flow. A themed toggle group must have at least one selection before
 * Continue opens the dashboard. Otherwise a toast keeps the user here. Back sends the user to the
 * exit screen, as on the other intro steps.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity.DashboardActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity.ExitActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup;

public class SelectSearchActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ThemedToggleButtonGroup themedButtonGroup = findViewById(R.id.themedToggleButtonGroup);
        // This is the last intro step. Continue reads the selection when tapped: a non-empty one
        // opens the dashboard, and an empty one shows a toast and stays here.
        findViewById(R.id.ll_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themedButtonGroup.getSelectedButtons().size() > 0) {
                    // finish() is not called. Because the interest and language screens also
                    // stayed open, all three intro screens remain on the back stack beneath the
                    // dashboard.
                    startActivity(new Intent(SelectSearchActivity.this, DashboardActivity.class));
                } else {
                    Toast.makeText(SelectSearchActivity.this, "Please Select Your Prefer Language", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Back opens the exit screen and closes this one, so it never pops back to the language step.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SelectSearchActivity.this, ExitActivity.class));
        finish();
    }
}
