/*
 * Shows a saved picture and offers to share or delete it. The picture's path, without the ".png"
 * suffix, arrives in the "shareimage" extra. The preview, the share URI and the delete all use
 * that path plus ".png", so the extra must name the file's path without its extension. Sharing
 * goes through a FileProvider with a read grant, and the delete button removes the file and then
 * leaves the screen.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

public class DpShareActivity extends AppCompatActivity {
    ImageView imgShare,back;
    LinearLayout linTutorials,linShare;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_share);
        this.imgShare = findViewById(R.id.imgShare);

        this.linTutorials = findViewById(R.id.linTutorials);
        this.linShare = findViewById(R.id.linShare);
        back = findViewById(R.id.back);
        // Loads the local file at the path with ".png" appended. The override asks for a 500×500
        // image, and dontTransform skips Glide's scaling transformation.
        Glide.with(this).load(getIntent().getStringExtra("shareimage")+".png").override(500, 500).dontTransform().into(this.imgShare);
        this.linShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser lets the user pick the receiving app each time; the one picked may
                // read the picture through the app's file provider.
                Intent share = new Intent(Intent.ACTION_SEND);
                // The authority is the package name plus ".fileprovider1", so it must match a
                // provider declared with that authority. getUriForFile throws
                // IllegalArgumentException when the file lies outside that provider's configured
                // paths.
                Uri imageUri = FileProvider.getUriForFile(DpShareActivity.this, getPackageName() + ".fileprovider1", new File(getIntent().getStringExtra("shareimage")+".png"));
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Grants the receiving app read access to the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(share, "Share image using"));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        linTutorials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button deletes the saved file and then closes the screen.
                File file = new File(getIntent().getStringExtra("shareimage")+".png");
                boolean deleted = false;
                // When the file is already gone, no toast is shown, but the screen still closes.
                if (file.exists()) {
                    deleted = file.delete();
                    if (deleted) {
                        Toast.makeText(DpShareActivity.this, "Delete Created Dp...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DpShareActivity.this, "Not Delete Created Dp...", Toast.LENGTH_SHORT).show();

                    }
                }
                onBackPressed();

            }
        });


    }
}
