package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

/**
 * Shows the picture named by the "PathVideo" extra: a path, a file:// or content:// Uri, or an
 * https URL.
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView imageView = findViewById(R.id.image);
        Glide.with(this).load(toUri(getIntent().getStringExtra("PathVideo"))).into(imageView);
    }

    /**
     * A path becomes a file:// Uri; anything else is parsed as a Uri.
     */
    static Uri toUri(String pathVideo) {
        return pathVideo.startsWith("/") ? Uri.fromFile(new File(pathVideo)) : Uri.parse(pathVideo);
    }
}
