/*
 * Shows the splash layout, checks the Play in-app update service after two seconds, then routes
 * on. When an immediate update is available, the update flow starts under request code 101.
 * Otherwise, or when the check fails, or when that flow returns a result other than RESULT_OK,
 * nextscreen runs. It opens SelectGenderActivity if the needed read permissions are held, and
 * PermissionActivity if not. onResume restarts an update that is already in progress.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity.SelectGenderActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static reference set in both onCreate and onResume, and used as the host activity when the
     * update flow starts.
     */
    public static Activity activity;
    Context context;
    AppUpdateManager appUpdateManager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);

        activity = this;
        context = this;
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // The Handler is created on the main thread, so updateApp runs there after a 2000 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateApp();
            }

        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;
        // Runs on every resume, including the first. resumeUpdate acts only when an update started
        // by the app is still in progress, and then shows the immediate update screen again.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            public final void onSuccess(AppUpdateInfo result) {
                resumeUpdate(result);
            }
        });
    }

    // Resumes an immediate update that was already started
    public void resumeUpdate(AppUpdateInfo appUpdateInfo) {
        // 101 is the request code.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 101);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result arrives later through appUpdate or onUpdateCheckFailed. Both lead to nextscreen
     * unless the update branch is taken.
     */
    public void updateApp() {
        try {
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                        public final void onSuccess(AppUpdateInfo result) {
                            appUpdate(result);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public final void onFailure(Exception exc) {
                            onUpdateCheckFailed(exc);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the levels in PermissionActivity.setPermissions. Levels 23 to 32 need both storage
     * permissions, and the second test reaches only 33 and above, which need all three media
     * permissions. Below 23 it returns true because permissions are granted at install.
     */
    public boolean getCheckPermission() {
        if (Build.VERSION.SDK_INT <= 32 && Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public void appUpdate(AppUpdateInfo appUpdateInfo) {
        // Once the update flow starts, nextscreen is not called from here.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 101);
            } catch (IntentSender.SendIntentException e2) {
                e2.printStackTrace();
            }
        } else {
            nextscreen();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An update screen that was cancelled or failed lets the start go on.
        if (requestCode == 101 && resultCode != RESULT_OK) {
            nextscreen();
        }
    }

    /**
     * finishAffinity removes the splash from the task, so back from the next screen does not
     * return here.
     */
    public void nextscreen() {
        if (getCheckPermission()) {
            startActivity(new Intent(this, SelectGenderActivity.class));
            finishAffinity();
            return;
        }
        startActivity(new Intent(this, PermissionActivity.class));
        finishAffinity();
    }

    /**
     * A failed update check does not block startup; the app goes on as if no update were
     * available.
     */
    public void onUpdateCheckFailed(Exception exc) {
        exc.printStackTrace();
        nextscreen();
    }
}
