/*
 * Lists the files saved in Utils.ROOTDIRECTORYINSTA and shows them in a three-column grid, or
 * shows the nodata view when there are none. onCreateView sets up the grid and calls getFiles.
 * getFiles reads the directory on a worker thread and fills savedFilesList there. It then posts
 * back through handler, so the adapter and views are touched only on the thread that created the
 * handler.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.FilesAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Models.Status;

public class DownloadFragment extends Fragment {


    View view;
    RecyclerView rvdownload;
    /**
     * Built with the looper of the thread that constructs the fragment; getFiles relies on it to
     * bring results back to the UI thread.
     */
    private final Handler handler = new Handler();
    private final List<Status> savedFilesList = new ArrayList<>();
    private FilesAdapter filesAdapter;
    LinearLayout nodata;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_insta_video_downloaded, container, false);
        rvdownload = view.findViewById(R.id.rvdownload);
        nodata = view.findViewById(R.id.nodata);

        rvdownload.setHasFixedSize(true);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvdownload.setLayoutManager(gridLayoutManager);
        // Runs each time the view is created, so the listing is reloaded whenever the page is
        // rebuilt.
        getFiles();


        return view;
    }

    private void getFiles() {
        File files = new File(Utils.ROOTDIRECTORYINSTA);

        // A missing directory is handled at once on the calling thread, and no worker is started.
        if (files.exists()) {
            nodata.setVisibility(View.GONE);
            new Thread(() -> {
                File[] allFiles = files.listFiles();
                // Cleared before refilling so a repeated call does not duplicate entries.
                savedFilesList.clear();


                // listFiles gives null when the path is not a readable directory; that case and an
                // empty directory both end in the nodata view.
                if (allFiles != null && allFiles.length > 0) {
                    // File ordering compares path names, so for example a.jpg comes before b.mp4.
                    Arrays.sort(allFiles);
                    for (File file : allFiles) {

                        Status download = new Status(file, file.getName(), file.getAbsolutePath());
                        savedFilesList.add(download);

                    }

                    handler.post(() -> {
                        // A new adapter is built on each load over the same list instance.
                        filesAdapter = new FilesAdapter(getActivity(), savedFilesList, 1, "Instagram");
                        rvdownload.setAdapter(filesAdapter);
                        filesAdapter.notifyDataSetChanged();
                    });
                } else {
                    handler.post(() -> nodata.setVisibility(View.VISIBLE));

                }
            }).start();
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
    }
}
