/*
 * Lets the user combine a photo with a frame image and save the result as a new picture. The frame
 * is loaded from MyApplication.img_url plus image_thumb. image_thumb comes from the intent, or
 * from the "thumb" pref when the extra is absent, so a later start without the extra reuses the
 * last frame. The photo path comes in "selectedImage". Without it, a circle mask bitmap is shown
 * in a SandboxView and saving is refused. Saving snapshots framelayout1, passes it through
 * ImageUtils.addLogo, writes it under Utils.ROOTDIRECTORYDPCreate with a time-based name, and
 * opens DpShareActivity on that path.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery.GallerActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery.ImageUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Pref;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.ZoomImageView.SandboxView;

public class SaveFrameActivity extends AppCompatActivity {
    LinearLayout phto_liernview;
    ImageView imageView2, btnSave, img_back;
    FrameLayout framelayout1, framelayout2;
    SandboxView sandboxView;
    ProgressBar progres;
    /**
     * BITMAP holds the photo or mask shown in the sandbox view. icon holds the last saved
     * snapshot, which is recycled before the next snapshot is taken.
     */
    Bitmap BITMAP, icon;
    int alpha = 255;
    String image_thumb, selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_frame);

        this.imageView2 = findViewById(R.id.imageView2);
        this.framelayout2 = findViewById(R.id.framelayout2);

        this.phto_liernview = findViewById(R.id.phto_liernview);
        this.btnSave = findViewById(R.id.btnSave);
        this.framelayout1 = findViewById(R.id.framelayout1);
        this.img_back = findViewById(R.id.img_back);
        this.progres = findViewById(R.id.progres);
        // The bar stays visible until the frame image load ends, whether it succeeds or fails.
        this.progres.setVisibility(View.VISIBLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // square frame: height follows the screen width
        int height = displaymetrics.widthPixels;

        // For example, a screen 1080 px wide makes both the image and its container 1080 px tall.
        this.imageView2.getLayoutParams().height = height;
        ViewGroup.LayoutParams layoutParams = this.framelayout2.getLayoutParams();
        layoutParams.height = height;
        this.framelayout2.setLayoutParams(layoutParams);
        // With no extra, the frame stored by an earlier visit is used.
        if (getIntent().getStringExtra("image_thumb") == null) {
            image_thumb = Pref.getStringValue(this, "thumb", null);
        } else {
            // The extra is stored first and then read back, so the pref and the field hold the
            // same value for later visits.
            Pref.setStringValue(this, "thumb", getIntent().getStringExtra("image_thumb"));
            image_thumb = Pref.getStringValue(this, "thumb", getIntent().getStringExtra("image_thumb"));
        }

        selectedImage = getIntent().getStringExtra("selectedImage");
        Glide.with(SaveFrameActivity.this).load(MyApplication.img_url + image_thumb).listener(new RequestListener<Drawable>() {
            // The progress bar is hidden once the load ends. Returning false in both callbacks lets
            // Glide set the image or error drawable itself.
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progres.setVisibility(View.GONE);
                return false;
            }

            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progres.setVisibility(View.GONE);
                return false;
            }
        }).override(500, 500).dontTransform().into(imageView2);
        // A null path and an empty path both count as no photo chosen.
        if (selectedImage == null || selectedImage.equals("")) {
            imageView2.setBackgroundColor(getResources().getColor(R.color.bglight2));
            BITMAP = BitmapFactory.decodeResource(getResources(), R.drawable.mask_circle);
            Dragview(BITMAP);

        } else {
            imageView2.setBackgroundColor(Color.TRANSPARENT);
            // decodeFile returns null when the file cannot be decoded, and Dragview then adds no
            // view.
            BITMAP = BitmapFactory.decodeFile(selectedImage);
            Dragview(BITMAP);

        }
        phto_liernview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // Opens the gallery and finishes this screen instead of waiting for a result.
                   Intent intent=new Intent(SaveFrameActivity.this, GallerActivity.class);
                   startActivity(intent);
                   finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImage == null || selectedImage.equals("")) {
                    Toast.makeText(SaveFrameActivity.this, "Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    // Frees the previous snapshot's pixels before a new one is made.
                    if (icon != null) {
                        icon.recycle();
                        icon = null;
                    }
                    // Turning the cache off discards the old one. Enabling it and rebuilding then
                    // captures the layout as it looks now, including any drag of the sandbox view.
                    framelayout1.setDrawingCacheEnabled(false);
                    framelayout1.refreshDrawableState();
                    framelayout1.buildDrawingCache();
                    framelayout1.setDrawingCacheEnabled(true);
                    framelayout1.refreshDrawableState();
                    framelayout1.buildDrawingCache();
                    // Copies the cache, because the view owns its cache bitmap and may discard or
                    // reuse it.
                    icon = Bitmap.createBitmap(framelayout1.getDrawingCache());
                    // The name is "img_" followed by the current milliseconds, so two saves in the
                    // same millisecond would share a name.
                    String imagename = "img_" + System.currentTimeMillis();
                    File file = ImageUtils.saveImage(ImageUtils.addLogo(icon), imagename, Utils.ROOTDIRECTORYDPCreate);
                    ImageUtils.scanMedia(SaveFrameActivity.this, file);

                    Intent intent = new Intent(SaveFrameActivity.this, DpShareActivity.class);
                    // The path is passed without an extension. DpShareActivity appends ".png", so
                    // it finds the file only if saveImage wrote this name plus ".png" in that
                    // directory.
                    intent.putExtra("shareimage", Utils.ROOTDIRECTORYDPCreate + imagename);
                    startActivity(intent);
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Wraps the bitmap in a new SandboxView with the given opacity and adds it to framelayout2. A
     * null bitmap adds nothing, and each call adds another view.
     */
    public void Dragview(Bitmap obj) {
        if (obj != null) {
            this.sandboxView = new SandboxView(SaveFrameActivity.this, obj);
            this.sandboxView.adjustOpacity(this.alpha);
            this.sandboxView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            this.framelayout2.addView(this.sandboxView);

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
