/*
 * Lists the files of one saved-downloads folder, given in the "path" extra, in a two-column grid.
 * The folder is read on a background thread and sorted. Each file is wrapped as a Status and
 * handed to a FilesAdapter on the main thread through the handler. onCreate also sets the title
 * and the shared MyApplication.share tag, based on which source name the path contains. Back goes
 * to MyDownloadActivity when MyApplication.fromDownload is set, because that screen finished
 * itself when it opened this one.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.FilesAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Models.Status;

public class MyCreactionActivity extends AppCompatActivity {
    /**
     * Created on the main thread, so the loader thread's posts run on the UI thread.
     */
    private final Handler handler = new Handler();
    FilesAdapter filesAdapter;
    RecyclerView gridView;
    private final List<Status> savedFilesList = new ArrayList<>();
    TextView txtfoldername;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creaction);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCreactionActivity.this.onBackPressed();
            }
        });
        txtfoldername = findViewById(R.id.txtfoldername);
        gridView = findViewById(R.id.gridView);
        final String stringExtra = getIntent().getStringExtra("path");
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        getFiles(stringExtra);
        // The first match wins. A path containing none of these names leaves the title and
        // MyApplication.share unchanged.
        if (stringExtra.contains("Whatsapp")) {
            txtfoldername.setText("WhatsApp");
            MyApplication.share = "wh";
        } else if (stringExtra.contains("InstaDp")) {
            MyApplication.share = "idp";
            txtfoldername.setText("Insta DP");
        } else if (stringExtra.contains("Insta")) {
            txtfoldername.setText("Insta");
            MyApplication.share = "insta";
        } else if (stringExtra.contains("Twitter")) {
            txtfoldername.setText("Twitter");
            MyApplication.share = "twitter";
        } else if (stringExtra.contains("Facebook")) {
            MyApplication.share = "fb";
            txtfoldername.setText("Facebook");
        } else if (stringExtra.contains("DpCreator")) {
            MyApplication.share = "dp";
            txtfoldername.setText("Dp server");
        }
    }

    private void getFiles(final String str) {
        final File file = new File(str);
        if (file.exists()) {
            new Thread(() -> {
                File[] listFiles = file.listFiles();
                // Cleared before filling so the list holds only the result of this scan.
                savedFilesList.clear();
                // For an empty or unreadable folder, no adapter is set and the grid stays empty.
                if (listFiles != null && listFiles.length > 0) {
                    // Arrays.sort on File compares pathnames, so files in one folder come out
                    // ordered by name.
                    Arrays.sort(listFiles);
                    for (File file2 : listFiles) {
                        Status status = new Status(file2, file2.getName(), file2.getAbsolutePath());
                        savedFilesList.add(status);
                    }
                    handler.post(() -> {
                        filesAdapter = new FilesAdapter(this, savedFilesList, 2, "Creation");
                        gridView.setAdapter(filesAdapter);
                        filesAdapter.notifyDataSetChanged();
                    });
                }
            }).start();
        }
    }

    public void onBackPressed() {
        // MyDownloadActivity finished after starting this screen, so the default back would skip
        // the folder list. This branch recreates it and clears the flag so later back presses
        // behave normally.
        if (MyApplication.fromDownload) {
            MyApplication.fromDownload = false;
            startActivity(new Intent(this, MyDownloadActivity.class));
            finish();
            return;
        }
        super.onBackPressed();
    }
}
