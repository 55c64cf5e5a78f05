package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter;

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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Models.Status;

/**
 * A saved page: the files of one save folder, in name order, in a three-column grid. Each source
 * has its subclass, whose static getFiles() refreshes the page of that kind last shown.
 */
public abstract class SavedFilesFragment extends Fragment {
    private static final Map<Class<?>, SavedFilesFragment> shown = new ConcurrentHashMap<>();
    private final List<Status> savedFilesList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView no_files_found;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;

    /** The folder listed. */
    protected abstract String folder();

    /** The source that the rows' adapter is given. */
    protected abstract String source();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shown.put(getClass(), this);
        View view = inflater.inflate(R.layout.fragment_saved_files, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewFiles);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar = view.findViewById(R.id.progressBar);
        no_files_found = view.findViewById(R.id.no_files_found);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        refresh();
        return view;
    }

    /**
     * Refreshes the page of this kind last shown. It is called from worker threads, and before any
     * such page exists, when there is nothing to refresh yet.
     */
    protected static void refresh(Class<? extends SavedFilesFragment> kind) {
        SavedFilesFragment page = shown.get(kind);
        if (page != null) {
            page.refresh();
        }
    }

    /**
     * Lists the folder again. It may be called from worker threads; the views change on the UI
     * thread, and a page that has left its screen is not refreshed.
     */
    protected void refresh() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            File[] files = new File(folder()).listFiles();
            savedFilesList.clear();
            // listFiles returns null if the folder is missing or unreadable. Both null and empty
            // show the placeholder.
            if (files == null || files.length <= 0) {
                no_files_found.setVisibility(View.VISIBLE);
            } else {
                no_files_found.setVisibility(View.GONE);
                Arrays.sort(files);
                for (File file : files) {
                    savedFilesList.add(new Status(file, file.getName(), file.getAbsolutePath()));
                }
            }
            recyclerView.setAdapter(new FilesAdapter(activity, savedFilesList, 1, source()));
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        });
    }
}
