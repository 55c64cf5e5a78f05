package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Fragment;

import android.app.Activity;
import android.os.Bundle;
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

/**
 * Shows the saved statuses in Utils.ROOTDIRECTORYWHATSAPP in a three-column grid. Views are held
 * in statics so that WhatsappFragment's save can refresh the list through getFiles.
 */
public class DownloadFragment extends Fragment {
    View view;

    static Activity activity;
    private static RecyclerView recyclerView;
    private static TextView no_files_found;
    private static SwipeRefreshLayout swipeRefreshLayout;
    public static FilesAdapter filesAdapter;
    private static final List<Status> savedFilesList = new ArrayList<>();
    private static ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_saved_files, container, false);
        activity = getActivity();
        recyclerView = view.findViewById(R.id.recyclerViewFiles);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar = view.findViewById(R.id.progressBar);
        no_files_found = view.findViewById(R.id.no_files_found);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark),
                ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_blue_dark));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFiles();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        getFiles();

        return view;
    }

    /**
     * Runs on the UI thread: a missing folder shows the placeholder, otherwise the list is refilled
     * in name order.
     */
    public static void getFiles() {
        final File app_dir = new File(Utils.ROOTDIRECTORYWHATSAPP);

        if (app_dir.exists()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    no_files_found.setVisibility(View.GONE);
                    File[] files = app_dir.listFiles();
                    savedFilesList.clear();

                    if (files == null || files.length <= 0) {
                        progressBar.setVisibility(View.GONE);
                        no_files_found.setVisibility(View.VISIBLE);
                    } else {
                        Arrays.sort(files);
                        for (File file : files) {
                            Status status = new Status(file, file.getName(), file.getAbsolutePath());
                            savedFilesList.add(status);
                        }
                        filesAdapter = new FilesAdapter(activity, savedFilesList, 1, "whatsapp");
                        recyclerView.setAdapter(filesAdapter);
                        filesAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }

                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            no_files_found.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
