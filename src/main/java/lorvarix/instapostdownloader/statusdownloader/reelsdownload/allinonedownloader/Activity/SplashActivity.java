package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.IntroActivity.SelectGenderActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

/**
 * Shows the splash for 2 seconds, then checks Play for an app update. It either starts an
 * immediate update or routes to the dashboard or the permission screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Holds the latest instance for the update flow; refreshed in both onCreate and onResume.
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

        // 2000 ms splash delay before the update check.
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
        // Runs on every resume so an immediate update left in progress is picked up again.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener() {
            public final void onSuccess(Object result) {
                updateApp((AppUpdateInfo) result);
            }
        });
    }

    // Resumes an immediate update that was already started
    public void updateApp(AppUpdateInfo appUpdateInfo) {
        // In Play Core, 3 is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, 1 is AppUpdateType.IMMEDIATE,
        // and 101 is the request code.
        if (appUpdateInfo.updateAvailability() == 3) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 101);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateApp() {
        try {
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(new OnSuccessListener() {
                        public final void onSuccess(Object result) {
                            appUpdate((AppUpdateInfo) result);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public final void onFailure(Exception exc) {
                            // A failed update query does not block startup; the app moves on to
                            // the next screen.
                            openDashboard(exc);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getCheckPermission() {
        // Uses the same API ranges as PermissionActivity. Below 23, permissions are granted at
        // install, so this returns true.
        if (Build.VERSION.SDK_INT <= 32 && Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_AUDIO") == 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_IMAGES") == 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_VIDEO") == 0;
        }
        return true;
    }

    public void appUpdate(AppUpdateInfo appUpdateInfo) {
        // 2 is UPDATE_AVAILABLE. Once the update flow starts, nextscreen is not called from here.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 101);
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

    public void nextscreen() {
        if (getCheckPermission()) {
            startActivity(new Intent(this, SelectGenderActivity.class));
            // finishAffinity keeps back from returning to the splash.
            finishAffinity();
            return;
        }
        startActivity(new Intent(this, PermissionActivity.class));
        finishAffinity();
    }

    public void openDashboard(Exception exc) {
        exc.printStackTrace();
        nextscreen();
    }
}
