/*
 * Lists the image and video files in a fixed .Statuses media folder in a three-column grid and
 * saves chosen items into Utils.ROOTDIRECTORYWHATSAPPSHOW. Below API 30, onCreateView reads the
 * folder directly as files. From API 30 it reads the folder through a storage-access tree URI; the
 * user grants that folder once in the system picker started by setPermissions, and
 * onActivityResult persists the grant and sets the "Whpermissions" preference. Both paths fill the
 * static statusObjectsList, which MoviesAdapter holds by reference, so each refill ends with
 * notifyDataSetChanged. Static fields such as activity, type and download carry state from the
 * fragment and adapter into the static Download task and copy helpers.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.ImageActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.PlayerActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Pref;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Classes.StorageDocument;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Classes.TreeStorageDocument;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Utils.RealPathUtil;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class WhatsappFragment extends Fragment {
    /**
     * These views and the list are static so the static Download task, copy helpers and adapter
     * can reach them; each onCreateView reassigns the views.
     */
    public static RecyclerView rv_status;
    public static MoviesAdapter imageAdapter;
    public static String statuspath;
    /**
     * Set in onCreateView; Download, copyFile and the adapter use it for content resolvers, Glide,
     * toasts and starting activities, so they need a created view first.
     */
    public static Activity activity;
    View view;
    public static ArrayList<Uri> statusObjectsList = new ArrayList<>();
    LinearLayout lay_permission;
    RelativeLayout rl_main;
    ImageView btn_permission;
    /**
     * Points at the save button of the row last tapped, so copyFile can hide it when a copy ends.
     */
    static ImageView download;
    static LayoutInflater inflater;
    /**
     * Set to "image" or "video" in onBindViewHolder each time a row is bound; Download reads it
     * when building a name.
     */
    private static String type;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Returns true when any installed package name contains packageName as a substring, so
     * "com.example" also matches "com.example.beta"; it stops at the first match and returns false
     * for an empty package list.
     */
    public static boolean isInstalled(Activity activity, String packageName) {
        boolean installed = false;
        Iterator<ApplicationInfo> it = activity.getPackageManager().getInstalledApplications(0).iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().packageName.contains(packageName)) {
                    installed = true;
                    break;
                }
            } else {
                break;
            }
        }
        return installed;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_wp_status_saver, viewGroup, false);
        activity = getActivity();
        // btn_permission and lay_permission are looked up in the host activity's layout, not in
        // this fragment's view, so that layout must contain them.
        btn_permission = (ImageView) getActivity().findViewById(R.id.btn_permission);
        rv_status = (RecyclerView) view.findViewById(R.id.rv_status);
        rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        lay_permission = (LinearLayout) getActivity().findViewById(R.id.lay_permission);
        rv_status.setHasFixedSize(true);
        rv_status.setVisibility(View.VISIBLE);
        rv_status.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter wraps the shared static list, so later changes to statusObjectsList reach
        // the grid through notifyDataSetChanged alone.
        imageAdapter = new MoviesAdapter(statusObjectsList);
        rv_status.setAdapter(imageAdapter);

        // Below API 30 the folder is read as plain files; from API 30 the storage-access grant is
        // needed instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Creates the folder when it is missing, so listFiles below returns an empty array
            // rather than null in the usual case.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Emptied first, so a recreated view lists each status once.
            statusObjectsList.clear();
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                // Newest first: a file modified later sorts before an older one.
                Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (int i = 0; i < listFiles.length; i++) {
                    // The .nomedia marker is not media, so it is left out of the grid.
                    if (!listFiles[i].getName().equals(".nomedia")) {
                        statusObjectsList.add(Uri.fromFile(new File(String.valueOf(listFiles[i]))));
                    }
                }
            }
            lay_permission.setVisibility(View.GONE);
            rv_status.setVisibility(View.VISIBLE);
            imageAdapter.notifyDataSetChanged();
        } else if (Pref.getBooleanValue(getActivity(), "Whpermissions", false)) {
            lay_permission.setVisibility(View.GONE);
            rv_status.setVisibility(View.VISIBLE);
            Uri fromTreeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");

            // Always true inside this branch, which runs only on API 30 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getDataForAndroid11OnlyStatus(fromTreeUri);
            }

        } else {
            lay_permission.setVisibility(View.VISIBLE);
            rv_status.setVisibility(View.GONE);
        }

        btn_permission.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Pref.getBooleanValue(getActivity(), "Whpermissions", false)) {
                    // Replaces the process-wide VM policy with an empty one, so no VM-level
                    // StrictMode checks apply afterwards.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    lay_permission.setVisibility(View.GONE);
                    rv_status.setVisibility(View.VISIBLE);
                    Uri fromTreeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getDataForAndroid11OnlyStatus(fromTreeUri);
                    }

                } else {
                    // Without the stored flag, the click opens the folder picker instead of
                    // listing.
                    setPermissions();
                }
            }
        });

        return view;
    }

    public void setPermissions() {
        try {
            // On API levels below Q nothing happens: no picker opens and no toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
                // The direct-path check picks the initial folder: the Android/media location when
                // it exists as a directory, else the older WhatsApp/Media location under the
                // storage root.
                String str = Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
                String folderUri;
                if (new File(str).isDirectory()) {
                    folderUri = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
                } else {
                    folderUri = "WhatsApp%2FMedia%2F.Statuses";
                }
                Intent createOpenDocumentTreeIntent;
                // SDK_INT is Q or more inside the outer check, so the volume-based intent is always
                // used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StorageVolume primaryStorageVolume = storageManager.getPrimaryStorageVolume();
                    createOpenDocumentTreeIntent = primaryStorageVolume.createOpenDocumentTreeIntent();
                    // Turns the volume's initial URI into a document URI for the chosen folder;
                    // for an initial URI ending in /root/primary, the result ends in
                    // /document/primary%3A followed by the encoded folder path.
                    folderUri = createOpenDocumentTreeIntent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString().replace("/root/", "/document/") + "%3A" + folderUri;
                } else {
                    createOpenDocumentTreeIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                }
                createOpenDocumentTreeIntent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(folderUri));
                // The persistable grant is needed for
                // takePersistableUriPermission in onActivityResult.
                createOpenDocumentTreeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                createOpenDocumentTreeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                createOpenDocumentTreeIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                createOpenDocumentTreeIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                try {
                    // Request code 1011 is the one onActivityResult checks; a failure to start the
                    // picker is only printed, while any earlier exception leads to the toast
                    // below.
                    getActivity().startActivityForResult(createOpenDocumentTreeIntent, 1011);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Acts only on API 30 and above and only for request code 1011.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (requestCode == 1011) {
                // The picker returns no data when the user backs out of it
                if (intent == null || intent.getData() == null) {
                    return;
                }
                Uri data = intent.getData();
                String uri = data.toString();
                // Only this exact tree URI is accepted; picking any other folder, even a parent of
                // it, gives the wrong-folder toast and stores nothing.
                if (uri.equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses")) {
                    try {
                        // Persisting the read flag keeps access after restarts,
                        // which getDataForAndroid11OnlyStatus relies on.
                        getActivity().getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri treeUri = Uri.parse(data.toString());
                        Cursor cursor = null;
                        // Builds the document URI for the root of the granted tree, then the
                        // children URI used to list its entries.
                        TreeStorageDocument directory = new TreeStorageDocument(null, getActivity(),
                                DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)));

                        ContentResolver contentResolver = directory.context.getContentResolver();
                        Uri documentUri = directory.uri;
                        Uri buildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, DocumentsContract.getDocumentId(documentUri));
                        ArrayList<Uri> childUris = new ArrayList<>();
                        try {
                            // Only document_id is requested; each ID is turned back into a
                            // document URI under the same tree. A failed query is logged, and
                            // whatever URIs were gathered before it are still used.
                            cursor = contentResolver.query(buildChildDocumentsUriUsingTree, new String[]{"document_id"}, null, null, null);
                            while (cursor.moveToNext()) {
                                childUris.add(DocumentsContract.buildDocumentUriUsingTree(directory.uri, cursor.getString(0)));
                            }
                        } catch (Exception e) {
                            Log.w("DocumentFile", "Failed query: " + e);
                        }
                        // Closes the cursor on both paths; it may still be null here if the query
                        // threw.
                        TreeStorageDocument.closeQuietly(cursor);
                        Uri[] uriArr = childUris.toArray(new Uri[childUris.size()]);
                        StorageDocument[] documents = new StorageDocument[uriArr.length];
                        for (int i = 0; i < uriArr.length; i++) {
                            documents[i] = new TreeStorageDocument(directory, directory.context, uriArr[i]);
                        }
                        int length = documents.length;
                        for (int i = 0; i < length; i++) {
                            StorageDocument document = documents[i];

                            // Skips the .nomedia entry and empty URIs, matching the filter used
                            // for the file path below API 30.
                            if (!document.getUri().toString().contains(".nomedia") && !document.getUri().toString().equals("")) {
                                // Entries are appended to whatever the list already holds.
                                statusObjectsList.add(document.getUri());

                            }
                        }
                        lay_permission.setVisibility(View.GONE);
                        rv_status.setVisibility(View.VISIBLE);
                        rv_status.setHasFixedSize(true);
                        rv_status.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        imageAdapter.notifyDataSetChanged();
                        // Saved only after listing succeeds, so an exception above leaves the flag
                        // unset and the permission layout in place.
                        Pref.setBooleanValue(getActivity(), "Whpermissions", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "You Give Wrong Folder Permission", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Always reads the fixed statuses tree URI, relying on the read grant persisted in
     * onActivityResult. The list is refilled: without that grant the query throws, the error is
     * logged, and the list is left empty.
     */
    private void getDataForAndroid11OnlyStatus(Uri treeUri) {

        // The list is cleared only after the query and document wrapping have finished, just
        // before refilling.
        Uri statusesTreeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");
        Cursor cursor = null;
        TreeStorageDocument directory = new TreeStorageDocument(null, getActivity(),
                DocumentsContract.buildDocumentUriUsingTree(statusesTreeUri, DocumentsContract.getTreeDocumentId(statusesTreeUri)));
        ContentResolver contentResolver = directory.context.getContentResolver();
        Uri uri = directory.uri;
        Uri buildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<Uri> childUris = new ArrayList<>();
        try {
            cursor = contentResolver.query(buildChildDocumentsUriUsingTree, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                childUris.add(DocumentsContract.buildDocumentUriUsingTree(directory.uri, cursor.getString(0)));
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        }
        TreeStorageDocument.closeQuietly(cursor);
        Uri[] uriArr = childUris.toArray(new Uri[childUris.size()]);
        StorageDocument[] documents = new StorageDocument[uriArr.length];
        for (int i = 0; i < uriArr.length; i++) {
            documents[i] = new TreeStorageDocument(directory, directory.context, uriArr[i]);
        }
        int length = documents.length;
        // Clearing here, not before the query, means the old entries stay shown while the children
        // are read.
        statusObjectsList.clear();
        for (int i = 0; i < length; i++) {
            StorageDocument document = documents[i];
            if (!document.getUri().toString().contains(".nomedia") && !document.getUri().toString().equals("")) {
                statusObjectsList.add(document.getUri());
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Copies one status item, given as a URI string in params[0], into the save folder off the
     * main thread and reports back on it.
     */
    public static class Download extends AsyncTask<String, String, String> {


        protected void onPreExecute() {
            super.onPreExecute();
        }



        public String doInBackground(String... params) {
            // The resolved path supplies only the file name of the copy; the bytes are read from
            // the URI itself in copyFile.
            File file = new File(RealPathUtil.getRealPath(activity, Uri.parse(params[0])));
            Random random = new Random();
            int nextInt = random.nextInt(10000);
            String str;

            // Reads the static type set during the latest bind, not the type of the tapped row;
            // str is built here but no later step reads it.
            if (type.equals("image")) {
                str = Utils.ROOTDIRECTORYWHATSAPPSHOW + "Image-" + nextInt + ".jpg";
            } else {
                if (type.equals("video")) {
                    str = Utils.ROOTDIRECTORYWHATSAPPSHOW + "Video-" + nextInt + ".mp4";
                } else {
                    str = null;
                }
            }

            // The saved copy keeps the source file name, which is what the adapter's isExists
            // checks to hide the save button.
            File targetFile = new File(Utils.ROOTDIRECTORYWHATSAPPSHOW, file.getName());
            copyTree(String.valueOf(file), Utils.ROOTDIRECTORYWHATSAPPSHOW.getAbsolutePath(), Uri.parse(params[0]));
            try {
                // Asks the media scanner to index the new file so other apps can see it; a failure
                // here is only printed.
                MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{targetFile.toString()}, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(String str) {
            // Runs on the main thread after the copy, then reloads DownloadFragment's file list so
            // the new item shows there.
            Toast.makeText(activity, activity.getResources().getString(R.string.download), Toast.LENGTH_SHORT).show();
            DownloadFragment.getFiles();
            super.onPostExecute(str);
        }
    }

    /**
     * For a directory, recurses into each child with targetDir extended by the directory's name;
     * for anything else, copies into targetDir under the same name. Every recursive call passes
     * the same uri along, and any exception is printed and ends the walk.
     */
    public static void copyTree(String sourcePath, String targetDir, Uri uri) {
        try {
            File file = new File(sourcePath);
            File target = new File(targetDir, file.getName());
            if (file.isDirectory()) {
                for (String name : file.list()) {
                    copyTree(new File(file, name).getPath(), target.getPath(), uri);
                }
                return;
            }
            copyFile(file, target, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the parent folders and an empty target first, then streams the content at uri into
     * the target in 1024-byte chunks; a read that returns 0 or -1 ends the copy and closes both
     * streams.
     */
    public static void copyFile(File file, File target, Uri uri) {
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            try {
                target.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            InputStream openInputStream = activity.getContentResolver().openInputStream(uri);
            // A null input stream or a null output stream ends the copy early, leaving the empty
            // target file in place.
            if (openInputStream != null) {
                OutputStream openOutputStream = activity.getContentResolver().openOutputStream(Uri.fromFile(target));
                if (openOutputStream == null) {
                    if (openOutputStream != null) {
                        openOutputStream.close();
                    }
                    if (openInputStream != null) {
                        openInputStream.close();
                        return;
                    }
                    return;
                }
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = openInputStream.read(bArr);
                    if (read > 0) {
                        openOutputStream.write(bArr, 0, read);
                    } else {
                        if (openOutputStream != null) {
                            openOutputStream.close();
                        }
                        if (openInputStream != null) {
                            openInputStream.close();
                        }
                        break;
                    }
                }
            } else if (openInputStream != null) {
                openInputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Hides the save button of the tapped row on the main thread; this runs after errors too,
        // since the catches above only print.
        activity.runOnUiThread(() -> download.setVisibility(View.GONE));
    }

    /**
     * Shows each URI as a thumbnail with play, save and share controls; the list is the caller's,
     * not a copy.
     */
    public static class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
        private ArrayList<Uri> moviesList = new ArrayList<>();


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView share;
            public ImageView tv_download;
            public ImageView thumbnail;
            public ImageView iv_play;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.imageView);
                iv_play = view.findViewById(R.id.iv_play);
                tv_download = view.findViewById(R.id.save);
                share = view.findViewById(R.id.share);

            }
        }

        public MoviesAdapter(ArrayList<Uri> arrayList) {
            this.moviesList = arrayList;
            // Sets the static inflater from the static activity, so the adapter must be built
            // after onCreateView assigns it.
            inflater = LayoutInflater.from(WhatsappFragment.activity);

        }

        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Rows are inflated from the parent's context rather than the static inflater.
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_whatsapp_pictures, viewGroup, false));
        }

        /**
         * Looks for a file with the same name as str inside targetDir; any exception, such as a
         * null path from RealPathUtil, yields false.
         */
        public boolean isExists(String str, String targetDir) {
            try {
                return new File(targetDir, new File(str).getName()).exists();
            } catch (Exception e) {
                return false;
            }
        }

        public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
            String absolutePath = Utils.ROOTDIRECTORYWHATSAPPSHOW.getAbsolutePath();

            // Hides the save button when a file with this item's name is already in the save
            // folder, so an item saved once shows no button.
            if (isExists(RealPathUtil.getRealPath(WhatsappFragment.activity, Uri.parse(this.moviesList.get(i).toString())), absolutePath)) {
                myViewHolder.tv_download.setVisibility(View.GONE);

            } else {
                myViewHolder.tv_download.setVisibility(View.VISIBLE);

            }
            // A URI string containing ".mp4" counts as video and gets the play overlay; all others
            // are treated as images.
            if (this.moviesList.get(i).toString().contains(".mp4")) {
                myViewHolder.iv_play.setVisibility(View.VISIBLE);
                type = "video";
            } else {
                myViewHolder.iv_play.setVisibility(View.GONE);
                type = "image";
            }
            Glide.with(WhatsappFragment.activity).load(this.moviesList.get(i))
                    .into(myViewHolder.thumbnail);


            // The listeners capture the position given at bind time and read the list when tapped.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Marks the viewer as opened from this list before starting PlayerActivity or
                    // ImageActivity; both get the URI string under the "PathVideo" key.
                    MyApplication.share = "wh";
                    if (moviesList.get(i).toString().contains(".mp4")) {
                        Intent intent = new Intent(WhatsappFragment.activity, PlayerActivity.class);
                        intent.putExtra("PathVideo", moviesList.get(i).toString());
                        WhatsappFragment.activity.startActivity(intent);
                    } else {
                        Intent imageIntent = new Intent(WhatsappFragment.activity, ImageActivity.class);
                        imageIntent.putExtra("PathVideo", moviesList.get(i).toString());
                        WhatsappFragment.activity.startActivity(imageIntent);
                    }
                }
            });
            myViewHolder.tv_download.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Stores this row's button for copyFile to hide, then starts a new task for
                    // this row's URI.
                    WhatsappFragment.download = myViewHolder.tv_download;
                    new Download().execute(moviesList.get(i).toString());
                }
            });
            myViewHolder.share.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {

                    // The boolean passed to Utils.share is true for ".mp4" URIs and false for the
                    // rest.
                    if (moviesList.get(i).toString().contains(".mp4")) {
                        Utils.share(WhatsappFragment.activity, moviesList.get(i).toString(), true);
                    } else {
                        Utils.share(WhatsappFragment.activity, moviesList.get(i).toString(), false);
                    }

                }
            });
        }

        public int getItemCount() {
            return this.moviesList.size();
        }

        /**
         * Starts cls with the URI at position i passed under the "ImageDataFile" key.
         */
        public void StartActivityIntent(Context context, Class<?> cls, int i) {
            Intent intent = new Intent(context, cls);
            intent.putExtra("ImageDataFile", this.moviesList.get(i).toString());
            context.startActivity(intent);
        }
    }
}
