package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment.FBFragment;

/**
 * The in-app Facebook browser: FBFragment fills the screen. With the extra "reverse" it returns to
 * FbVideoDownloadActivity once the login is stored.
 */
public class FacebookLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FBFragment()).commit();
        }
    }
}
