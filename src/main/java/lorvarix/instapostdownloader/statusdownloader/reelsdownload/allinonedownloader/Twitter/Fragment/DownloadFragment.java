package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.FilesAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Models.Status;

/**
 * Shows the files saved in Utils.ROOTDIRECTORYTWITTER in a three-column grid. Views are held in statics so the
 * static getFiles can refresh the list from other classes. They always point at the most recently
 * created view.
 */
public class DownloadFragment extends Fragment {
    View view;

    static Activity activity2;
    private static RecyclerView recyclerView2;
    private static TextView no_files_found2;
    private static SwipeRefreshLayout swipeRefreshLayout2;
    public static FilesAdapter filesAdapter2;
    private static final List<Status> savedFilesList2 = new ArrayList<>();
    private static ProgressBar progressBar2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_saved_files, container, false);
        activity2 = getActivity();
        recyclerView2 = view.findViewById(R.id.recyclerViewFiles);
        swipeRefreshLayout2 = view.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar2 = view.findViewById(R.id.progressBar);
        no_files_found2 = view.findViewById(R.id.no_files_found);

        swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFiles();
            }
        });
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        getFiles();

        return view;
    }

    /**
     * Called from worker threads (DownloadFile) and before this page exists, when there is nothing
     * to refresh yet. The views are always changed on the UI thread.
     */
    public static void getFiles() {
        if (activity2 == null) {
            return;
        }
        final File app_dir = new File(Utils.ROOTDIRECTORYTWITTER);
        activity2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File[] files = app_dir.listFiles();
                savedFilesList2.clear();
                // listFiles returns null if the folder is missing or unreadable. Both null and
                // empty show the placeholder.
                if (files == null || files.length <= 0) {
                    no_files_found2.setVisibility(View.VISIBLE);
                } else {
                    no_files_found2.setVisibility(View.GONE);
                    Arrays.sort(files);
                    for (File file : files) {
                        savedFilesList2.add(new Status(file, file.getName(), file.getAbsolutePath()));
                    }
                }
                filesAdapter2 = new FilesAdapter(activity2, savedFilesList2, 1, "twitter");
                recyclerView2.setAdapter(filesAdapter2);
                progressBar2.setVisibility(View.GONE);
                swipeRefreshLayout2.setRefreshing(false);
            }
        });
    }
}
