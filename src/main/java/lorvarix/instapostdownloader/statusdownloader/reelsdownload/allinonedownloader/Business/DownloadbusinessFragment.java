/*
 * Shows the files saved in the directory Utils.ROOTDIRECTORYWHATSAPP4b as a three-column grid,
 * reloading on swipe-to-refresh. The activity, the views and the list are static fields set in
 * onCreateView, so the public static getFiles can be called from elsewhere but works only after a
 * view has been created. Each call clears the list, rebuilds it from a sorted directory listing
 * and attaches a new FilesAdapter.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Business;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class DownloadbusinessFragment extends Fragment {
    View view;

    private final Handler handler = new Handler();
    static Activity activity2;
    private static RecyclerView recyclerView2;
    private static TextView no_files_found2;
    private static SwipeRefreshLayout swipeRefreshLayout2;
    public static FilesAdapter filesAdapter2;
    /**
     * One list is shared by every instance; getFiles clears and refills it in place.
     */
    private static final List<Status> savedFilesList2 = new ArrayList<>();
    private static ProgressBar progressBar2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_saved_files, container, false);
        // Stored statically so that getFiles, which has no instance, can post to the UI thread.
        activity2 = getActivity();
        recyclerView2 = view.findViewById(R.id.recyclerViewFiles);
        swipeRefreshLayout2 = view.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar2 = view.findViewById(R.id.progressBar);
        no_files_found2 = view.findViewById(R.id.no_files_found);
        // An empty builder installs a VM policy with no checks enabled, replacing the current one.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        swipeRefreshLayout2.setColorSchemeColors(ContextCompat.getColor(requireActivity(), android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark),
                ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_blue_dark));

        swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFiles();
            }
        });
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Loads once when the view is created; later reloads come from swipe-to-refresh or outside
        // callers.
        getFiles();

        return view;
    }


    public static void getFiles() {

        final File app_dir = new File(Utils.ROOTDIRECTORYWHATSAPP4b);


        if (app_dir.exists()) {
            // runOnUiThread runs the block at once when already on the UI thread, so the listing
            // and sorting happen on that thread.
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    no_files_found2.setVisibility(View.GONE);
                    // listFiles returns null if the path is not a directory or cannot be read, and
                    // the check below treats that like an empty folder.
                    File[] files = app_dir.listFiles();
                    savedFilesList2.clear();

                    if (files == null || files.length <= 0) {
                        progressBar2.setVisibility(View.GONE);
                        no_files_found2.setVisibility(View.VISIBLE);
                    } else {
                        // File sorts by abstract pathname, so the grid is in name order, for
                        // example "a.jpg" before "b.mp4".
                        Arrays.sort(files);
                        for (File file : files) {
                            Status status = new Status(file, file.getName(), file.getAbsolutePath());
                            savedFilesList2.add(status);
                        }
                        // A new adapter is built on each load over the shared list; the 1 and
                        // "whatsapp" arguments are passed as they stand.
                        filesAdapter2 = new FilesAdapter(activity2, savedFilesList2, 1, "whatsapp");
                        recyclerView2.setAdapter(filesAdapter2);
                        filesAdapter2.notifyDataSetChanged();
                        progressBar2.setVisibility(View.GONE);
                    }

                    // Stops the refresh spinner in both the empty and the filled case.
                    swipeRefreshLayout2.setRefreshing(false);
                }
            });
        } else {
            // When the directory is missing, only the empty message is shown and the spinners
            // stop; this runs on the caller's thread.
            no_files_found2.setVisibility(View.VISIBLE);
            progressBar2.setVisibility(View.GONE);
            swipeRefreshLayout2.setRefreshing(false);
        }
    }
}
