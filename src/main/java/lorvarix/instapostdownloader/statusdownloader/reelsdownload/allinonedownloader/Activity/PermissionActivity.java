/*
 * Asks for storage or media read permissions when the user taps the check button. Once all are
 * granted, it opens SelectGenderActivity as the new root of the task. setPermissions picks the
 * permission set by SDK level and runs it through Dexter, whose listener calls nextActivity only
 * when every requested permission is granted. onRequestPermissionsResult handles results of direct
 * system requests under codes 123 and REQUEST_PERMISSIONS.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity.SelectGenderActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1234;

    /**
     * Back leaves the app, because finishAffinity also closes the activities under this one that
     * share its affinity.
     */
    public void onBackPressed() {
        finish();
        finishAffinity();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission);

        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PermissionActivity.this.setPermissions();
            }
        });
    }

    public void setPermissions() {
        // Levels 23 to 32 use the two external storage permissions, and 33 and above use the three
        // media read permissions. Below 23, permissions are granted at install, so the else branch
        // moves straight on.
        if (Build.VERSION.SDK_INT <= 32 && Build.VERSION.SDK_INT >= 23) {
            Dexter.withContext(this).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .withListener(new MultiplePermissionsListener() {
                        // The body is empty, so no rationale is shown and the token is neither
                        // continued nor cancelled here.
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        }

                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            // If any permission is denied nothing happens, and the user stays on
                            // this screen to tap the button again.
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                PermissionActivity.this.nextActivity();
                            }
                        }
                    }).check();
        } else if (Build.VERSION.SDK_INT >= 33) {
            // Android 13+ replaces storage permissions with per-media-type ones
            Dexter.withContext(this).withPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                    .withListener(new MultiplePermissionsListener() {
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        }

                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                PermissionActivity.this.nextActivity();
                            }
                        }
                    }).check();
        } else {
            nextActivity();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs only for code 123 when the first permission is write storage. A grant moves on; a
        // denial shows a dialog whose Ok asks for read storage under REQUEST_PERMISSIONS, and that
        // result reaches the block below.
        if (requestCode == 123 && grantResults.length > 0 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                nextActivity();
            } else {
                new AlertDialog.Builder(this).setTitle("Permission Required!").setMessage("Please enable the required permission to access this feature").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, PermissionActivity.REQUEST_PERMISSIONS);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }
        }
        // Any request code other than REQUEST_PERMISSIONS stops here.
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            nextActivity();
            return;
        }
        new AlertDialog.Builder(this).setTitle("Permission Required!").setMessage("Please enable the required permission to access this feature").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, PermissionActivity.REQUEST_PERMISSIONS);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    /**
     * finishAffinity clears this screen and those below it, so back from SelectGenderActivity does
     * not return to the permission screen.
     */
    public void nextActivity() {
        startActivity(new Intent(this, SelectGenderActivity.class));
        finishAffinity();
    }
}
