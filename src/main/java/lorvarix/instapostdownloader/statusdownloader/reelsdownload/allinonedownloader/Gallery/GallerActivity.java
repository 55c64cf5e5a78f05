/*
 * Pictures are found on a background thread by a recursive walk of external storage that keeps
 * .jpg, .jpeg and .png files, sorted by last-modified time, and only then handed to the grid on
 * the UI thread. The list field is the state shared with PictureAdapter. It is replaced in one
 * assignment just before the adapter is attached, so the adapter only ever reads the finished,
 * sorted list. Each bound cell sends its file's path to SaveFrameActivity and closes this screen.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.SaveFrameActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

/**
 * Picks the DP creator's photo: the pictures in the device's storage, newest first, in a
 * three-column grid. The one tapped goes back to SaveFrameActivity as "selectedImage", its
 * absolute path.
 */
public class GallerActivity extends AppCompatActivity {
    RecyclerView pictures;
    /**
     * PictureAdapter reads this by position. It stays empty, with no adapter attached, until the
     * background walk finishes.
     */
    List<File> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galler);
        pictures = findViewById(R.id.pictures);
        pictures.setLayoutManager(new GridLayoutManager(this, 3));
        // Walking the storage takes a while, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> found = new ArrayList<>();
                findPictures(Environment.getExternalStorageDirectory(), found);
                Collections.sort(found, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // The arguments are swapped to sort newest first. If b changed at 2000 and
                        // a at 1000, the result is positive, so a goes after b.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is assigned on the UI thread right before the adapter is set, so
                        // binding never races the background sort.
                        list = found;
                        pictures.setAdapter(new PictureAdapter());
                    }
                });
            }
        }).start();
    }

    /**
     * Depth-first walk that appends matches to found. listFiles returns null for an unreadable
     * folder, which is then skipped.
     */
    private static void findPictures(File folder, List<File> found) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercased so names like PHOTO.JPG also match. Directories are checked first, so
                // a folder named x.jpg is searched rather than added.
                String name = file.getName().toLowerCase();
                if (file.isDirectory()) {
                    findPictures(file, found);
                } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    found.add(file);
                }
            }
        }
    }

    class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coverframelayout, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Glide.with(GallerActivity.this).load(list.get(position)).into(holder.img);
            holder.rel_gradiant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GallerActivity.this, SaveFrameActivity.class);
                    // The position captured at bind time indexes the same list, which is not
                    // changed after it is assigned.
                    intent.putExtra("selectedImage", list.get(position).getAbsolutePath());
                    startActivity(intent);
                    // Finishing removes the picker, so going back from SaveFrameActivity does not
                    // return here.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            RelativeLayout rel_gradiant;

            MyViewHolder(View view) {
                super(view);
                img = view.findViewById(R.id.img);
                rel_gradiant = view.findViewById(R.id.rel_gradiant);
            }
        }
    }
}
