/*
 * Shows each subfolder of the social-media save directory as a card in a two-column grid. Each
 * card uses the folder's newest image or video as its cover and shows its media count.
 * listDirectory scans the directory on a background thread, and addAlbum posts each folder that
 * holds media into folderlist. Tapping a card sets MyApplication.fromDownload, opens
 * MyCreactionActivity with that folder's path and finishes this screen; MyCreactionActivity relies
 * on this to rebuild the screen on back.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.MyDownloadAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery.Image;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.filefilter.WildcardFileFilter;

public class MyDownloadActivity extends AppCompatActivity {
    RecyclerView creationgrid;
    List<Image> folderlist = new ArrayList<>();
    MyDownloadAdapter myDownloadAdapter;
    String path;

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_download);
        creationgrid = findViewById(R.id.creationgrid);
        // Built from Constant.saverootpath and Constant.SOCIALMEDIA; it is the parent folder
        // holding one subfolder per source.
        path = Constant.saverootpath + "/" + Constant.SOCIALMEDIA + "/";

        listDirectory(path);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDownloadActivity.this.onBackPressed();
            }
        });
        creationgrid.setLayoutManager(new GridLayoutManager(this, 2));
        myDownloadAdapter = new MyDownloadAdapter(this, folderlist, new RecycleViewClickInterface() {
            @Override
            public void onItemClick(int position) {
                MyApplication.fromDownload = true;
                Intent myCreactionActivity = new Intent(MyDownloadActivity.this, MyCreactionActivity.class);
                myCreactionActivity.putExtra("path", folderlist.get(position).getPath());
                startActivity(myCreactionActivity);
                // Finishing here means back from the folder screen does not return on its own.
                // MyCreactionActivity checks fromDownload to reopen this screen.
                finish();
            }
        });
        creationgrid.setAdapter(myDownloadAdapter);
    }

    // Adds the folder to the list with its most recently modified media file as cover
    public void addAlbum(File file) {
        // Only names ending in .png, .jpg or .mp4 count toward the cover and the count. Other
        // files are ignored.
        File[] listFiles = new File(file.getPath()).listFiles((FileFilter) new WildcardFileFilter(Arrays.asList(new String[]{"*.png", "*.jpg", "*.mp4"})));
        // A folder with no matching media gets no card.
        if (listFiles.length > 0) {
            // Sorted newest first, so listFiles[0] is the most recently modified file. For
            // example, with three matches the card gets the newest as its cover and a count of 3.
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            Image image = new Image(file.getPath(), listFiles[0], listFiles.length, file.getName());
            // The adapter reads folderlist on the main thread, so the card is added and told there.
            runOnUiThread(() -> {
                folderlist.add(image);
                myDownloadAdapter.notifyItemInserted(folderlist.size() - 1);
            });
        }
    }

    public void listDirectory(String str) {
        final File file = new File(str);
        new Thread(() -> {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    if (file2.isDirectory()) {
                        addAlbum(file2);
                    } else {
                        // Plain files directly in the root are only printed and get no card.
                        System.out.println(file2.getName());
                    }
                }
            }
            // The adapter is told on the main thread once the scan has filled folderlist.
            runOnUiThread(() -> myDownloadAdapter.notifyDataSetChanged());
        }).start();
    }
}
