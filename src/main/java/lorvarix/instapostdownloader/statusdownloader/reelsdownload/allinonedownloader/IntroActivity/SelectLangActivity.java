/*
 * Language step of the intro flow. It has the same shape as the interest step: a themed toggle
 * group, and a Continue that goes on only with a non-empty selection, here to the search screen.
 * Nothing about the chosen languages is saved or passed along.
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

public class SelectLangActivity extends AppCompatActivity {
    ThemedToggleButtonGroup tags;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        ThemedToggleButtonGroup themedButtonGroup = findViewById(R.id.themedToggleButtonGroup);
        // Continue reads the selection when tapped. With at least one selected language the flow
        // moves on to the search screen. With an empty list only a toast is shown.
        findViewById(R.id.ll_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themedButtonGroup.getSelectedButtons().size() > 0) {
                    // No finish() here, so this screen stays on the back stack under the search
                    // screen, as the interest screen does.
                    startActivity(new Intent(SelectLangActivity.this, SelectSearchActivity.class));
                } else {
                    Toast.makeText(SelectLangActivity.this, "Please Select Your Prefer Language", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Back skips any earlier intro step and goes to the exit screen, closing this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SelectLangActivity.this, ExitActivity.class));
        finish();
    }
}
