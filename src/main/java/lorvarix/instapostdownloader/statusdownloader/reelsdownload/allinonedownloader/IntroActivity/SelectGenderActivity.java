/*
 * Gender step of the intro flow. Two radio buttons are kept as one exclusive choice, and each
 * image tap checks its button. Continue opens the interest screen only once one button is checked.
 * Back leaves the flow for the exit screen.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity.ExitActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class SelectGenderActivity extends AppCompatActivity {
RadioButton r1;
RadioButton r2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        // Each button clears the other when it becomes checked, so at most one stays selected.
        // Clearing the other fires its listener with isChecked false, which does nothing, so the
        // two listeners never loop.
        r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked && r2.isChecked()) {
                    r2.setChecked(false);
                }
            }

        });
        r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && r1.isChecked()) {
                    r1.setChecked(false);
                }

            }
        });
        // Tapping the image checks r1, and r1's listener then clears r2; the ivFemale image does
        // the same for r2.
        findViewById(R.id.ivMale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r1.setChecked(true);

            }
        });
        findViewById(R.id.ivFemale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r2.setChecked(true);

            }
        });
        findViewById(R.id.ll_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either button is enough. On success finish() removes this screen from the back
                // stack, so it is not shown again behind the next step.
                if (r1.isChecked() || r2.isChecked()) {
                    startActivity(new Intent(SelectGenderActivity.this,SelectInterestActivity.class));
                    finish();
                }else{
                    Toast.makeText(SelectGenderActivity.this, "Please Select Your Gender", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Back opens the exit screen and closes this one rather than returning to whatever was below
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SelectGenderActivity.this, ExitActivity.class));
        finish();
    }
}
