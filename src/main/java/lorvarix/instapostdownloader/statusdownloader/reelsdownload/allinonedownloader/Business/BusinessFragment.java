/*
 * Lists WhatsApp Business status files in a three-column grid and lets the user open, share or
 * save each one. Before Android 11 (API R) it reads the .Statuses folder directly with File,
 * newest first. From R on it needs a document-tree grant: setPermissions opens the folder picker,
 * onActivityResult accepts only the Statuses tree and records the "W4bpermissions" preference, and
 * later views list the folder through getDataForAndroid11OnlyStatus. The static fields
 * statusObjectsList2, activity2, type and download are shared by the adapter, the Download task
 * and the copy helpers. A save goes through Download, then copyFilesRecursively, then
 * copyUriToFile into Utils.ROOTDIRECTORYWHATSAPPSHOW4b, and ends with a media scan and a refresh
 * of DownloadbusinessFragment.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Business;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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

public class BusinessFragment extends Fragment {
    /**
     * Save button of the row whose save was last tapped; copyUriToFile hides it once the copy step
     * has run.
     */
    static ImageView download;
    /**
     * Set to "video" or "image" for each row as it is bound, by whether its URI contains ".mp4",
     * and read by Download.
     */
    private static String type;
    /**
     * Host activity, set in onCreateView before the adapter is built; used as the Context by the
     * adapter, Glide, Download and the copy helpers.
     */
    public static Activity activity2;
    static LayoutInflater inflater;
    public static RecyclerView rv_status2;

    public static MoviesAdapter imageAdapter2;

    /**
     * The same instance is handed to MoviesAdapter, so refilling it and calling
     * notifyDataSetChanged redraws the grid without a new adapter.
     */
    public static ArrayList<Uri> statusObjectsList2 = new ArrayList<>();

    /**
     * Both lay_permission and btn_permission come from the host activity's layout, not from this
     * fragment's view.
     */
    LinearLayout lay_permission;
    RelativeLayout rl_main;
    View view;
    ImageView btn_permission;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wp_status_saver, container, false);

        activity2 = getActivity();
        btn_permission  = (ImageView)getActivity().findViewById(R.id.btn_permission);
        rv_status2 = (RecyclerView) view.findViewById(R.id.rv_status);
        rl_main = (RelativeLayout)view.findViewById(R.id.rl_main);

        lay_permission = (LinearLayout)getActivity().findViewById(R.id.lay_permission);
        rv_status2.setHasFixedSize(true);
        rv_status2.setVisibility(View.VISIBLE);
        rv_status2.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        imageAdapter2 = new MoviesAdapter(statusObjectsList2);
        rv_status2.setAdapter(imageAdapter2);

        // Below Android 11 the legacy folder is read directly through File; from R on, access
        // needs the document-tree grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){

            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/");
            // The folder is created if absent; listFiles can still return null, which the check
            // below handles by leaving the list empty.
            if (!file.exists()) {
                file.mkdirs();
            }

            // Emptied first, so a recreated view lists each status once.
            statusObjectsList2.clear();
            File[] listFile = file.listFiles();
            if (listFile != null) {
                // LASTMODIFIED_REVERSE sorts the newest status first; for example, files modified
                // at 10:00 and 11:00 appear as the 11:00 one, then the 10:00 one.
                Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (int i = 0; i < listFile.length; i++) {
                    // The .nomedia marker file is not a status, so it is left out of the grid.
                    if (!listFile[i].getName().equals(".nomedia")) {
                        statusObjectsList2.add(Uri.fromFile(listFile[i]));
                    }
                }
            }
            lay_permission.setVisibility(View.GONE);
            rv_status2.setVisibility(View.VISIBLE);
            imageAdapter2.notifyDataSetChanged();

        }
        else {
            // True only after onActivityResult has accepted and persisted the tree grant, so the
            // folder can be listed without asking again.
            if (Pref.getBooleanValue(getActivity(),"W4bpermissions",false)){
                lay_permission.setVisibility(View.GONE);
                rv_status2.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    getDataForAndroid11OnlyStatus();
                }
            }else {
                // Without a recorded grant, the permission panel is shown in place of the grid
                // until the user taps the button.
                lay_permission.setVisibility(View.VISIBLE);
                rv_status2.setVisibility(View.GONE);
            }
        }

        // Once the grant is recorded, a tap reloads the list; otherwise it starts the folder
        // picker.
        btn_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Pref.getBooleanValue(getActivity(),"W4bpermissions",false)){
                    // Installs a StrictMode VM policy built from an empty builder, which enables
                    // no checks.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    lay_permission.setVisibility(View.GONE);
                    rv_status2.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        getDataForAndroid11OnlyStatus();
                    }
                }else{
                    setPermissions();
                }
            }
        });
        return view;
    }


    /**
     * Acts only on Android Q and above; it opens the system folder picker, preselecting the
     * Business status folder.
     */
    public void setPermissions() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                StorageManager sm = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
                String path = null;
                // Picks the scoped media location if that directory exists, else the legacy one;
                // %2F is an encoded slash inside a document ID.
                if (new File(Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses").isDirectory()) {
                    path = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
                } else {
                    path = "WhatsApp Business%2FMedia%2F.Statuses";
                }
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StorageVolume volume = sm.getPrimaryStorageVolume();
                    intent = volume.createOpenDocumentTreeIntent();
                    // The volume intent carries a root URI. Replacing /root/ with /document/ and
                    // appending %3A (an encoded colon) plus the relative path turns it into a
                    // document URI. For example, a root URI ending in /root/primary becomes
                    // /document/primary%3AWhatsApp Business%2FMedia%2F.Statuses.
                    String initialUri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString();
                    String newUri = initialUri.replace("/root/", "/document/");
                    path = newUri + "%3A" + path;
                } else {
                    intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                }

                // INITIAL_URI only tells the picker where to open; the user can still choose any
                // folder, which onActivityResult checks.
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(path));
                // The persistable flag is what lets
                // onActivityResult keep the grant.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

                try {
                    // Started from the activity, so the result arrives at the host activity under
                    // request code 1011, the code this fragment's onActivityResult tests.
                    getActivity().startActivityForResult(intent, 1011);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            // Reached when a step above throws, for example a missing INITIAL_URI extra failing at
            // toString.
            Toast.makeText(getActivity(), "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only Android R and later and request code 1011, and only when a URI came back; a
        // cancelled picker returns no data and is ignored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && requestCode == 1011 && intent != null && intent.getData() != null) {
            Uri  treeUri  = intent.getData();
            // Only the exact tree URI of the scoped Statuses folder is accepted; any other chosen
            // folder produces the toast below.
            if (treeUri.toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses")) {
                try {

                    // A persisted read grant lets getDataForAndroid11OnlyStatus query this tree in
                    // later sessions without the picker.
                    getActivity().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri parsedUri = Uri.parse(treeUri.toString());
                    // Turns the tree URI into the document URI of the tree's root, which the child
                    // query below needs.
                    Uri treeDocumentUri = DocumentsContract.buildDocumentUriUsingTree(parsedUri, DocumentsContract.getTreeDocumentId(parsedUri));
                    TreeStorageDocument documentFile = new TreeStorageDocument(null, getActivity(), treeDocumentUri);

                    ArrayList<Uri> uris = new ArrayList<>();
                    Cursor c = null;
                    ContentResolver resolver = documentFile.context.getContentResolver();
                    Uri self = documentFile.uri;
                    // The children URI lists the direct entries of the Statuses folder; subfolders
                    // are not walked.
                    Uri queryUri = DocumentsContract.buildChildDocumentsUriUsingTree(self, DocumentsContract.getDocumentId(self));
                    try {
                        // Only the document ID column is requested, since each child URI is
                        // rebuilt from its ID.
                        c = resolver.query(queryUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
                        while (c.moveToNext()) {
                            String documentId = c.getString(0);
                            Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(documentFile.uri, documentId);
                            uris.add(documentUri);
                        }
                    } catch (Exception e) {
                        Log.w("DocumentFile", "Failed query: " + e);
                    }
                    // Closed outside the try so the cursor is released whether the loop ends
                    // normally or throws; c stays null if the query itself failed.
                    TreeStorageDocument.closeQuietly(c);
                    Uri[] requireUris = uris.toArray(new Uri[uris.size()]);
                    StorageDocument[] docs = new StorageDocument[requireUris.length];

                    for (int j = 0; j < requireUris.length; j++) {
                        docs[j] = new TreeStorageDocument(documentFile, documentFile.context, requireUris[j]);
                    }

                    for (int j = 0; j < docs.length; j++) {
                        StorageDocument document = docs[j];

                        // Children are filtered by URI text: anything whose URI contains
                        // ".nomedia" or is empty is skipped.
                        if (!document.getUri().toString().contains(".nomedia")) {

                            if (!document.getUri().toString().equals("")) {

                                // Appended to the shared list; only getDataForAndroid11OnlyStatus
                                // clears the list before filling it.
                                statusObjectsList2.add(document.getUri());

                            }
                        }
                    }

                    lay_permission.setVisibility(View.GONE);
                    rv_status2.setVisibility(View.VISIBLE);
                    rv_status2.setHasFixedSize(true);
                    rv_status2.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    imageAdapter2.notifyDataSetChanged();

                    // The flag is stored last, so it is set only when no step above threw.
                    Pref.setBooleanValue(getActivity(), "W4bpermissions",true);



                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "You Give Wrong Folder Permission", Toast.LENGTH_SHORT).show();

            }
        }
    }


    // Lists the statuses through the previously granted document tree of the WhatsApp Business folder
    private void getDataForAndroid11OnlyStatus() {
        // Must equal the tree URI accepted in onActivityResult. The listing only works while that
        // persisted grant exists; otherwise the query throws, the exception is logged, and the list
        // is left empty.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses");
        Uri treeDocumentUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
        // Root document of the granted tree; the query and the URI building below are the same
        // steps as in onActivityResult.
        TreeStorageDocument documentFile = new TreeStorageDocument(null, getActivity(), treeDocumentUri);

        ArrayList<Uri> uris = new ArrayList<>();
        Cursor c = null;
        ContentResolver resolver = documentFile.context.getContentResolver();
        Uri self = documentFile.uri;
        Uri queryUri = DocumentsContract.buildChildDocumentsUriUsingTree(self, DocumentsContract.getDocumentId(self));
        try {
            c = resolver.query(queryUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            while (c.moveToNext()) {
                String documentId = c.getString(0);
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(documentFile.uri, documentId);
                uris.add(documentUri);

            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        }
        // Runs after both success and failure; c is still null when the query threw before
        // returning.
        TreeStorageDocument.closeQuietly(c);
        Uri[] requireUris = uris.toArray(new Uri[uris.size()]);
        StorageDocument[] docs = new StorageDocument[requireUris.length];

        for (int i = 0; i < requireUris.length; i++) {
            docs[i] = new TreeStorageDocument(documentFile, documentFile.context, requireUris[i]);
        }

        // Cleared only after the query, then rebuilt, so each call lists each status once.
        statusObjectsList2.clear();
        for (int i = 0; i < docs.length; i++) {
            StorageDocument document = docs[i];

            if (!document.getUri().toString().contains(".nomedia")) {

                if (!document.getUri().toString().equals("")) {
                    statusObjectsList2.add(document.getUri());
                }
            }
        }


        imageAdapter2.notifyDataSetChanged();
    }

    /**
     * Binds each status URI to a tile: a Glide thumbnail, a play icon for .mp4 items, a save
     * button hidden when a same-named copy already exists, and tap, share and save handlers.
     */
    public static class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
        private ArrayList<Uri> moviesList = new ArrayList<>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_play;
            public ImageView share;
            public ImageView tv_download;
            public ImageView thumbnail;

            public MyViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.imageView);
                this.iv_play = view.findViewById(R.id.iv_play);
                this.tv_download = view.findViewById(R.id.save);
                this.share = view.findViewById(R.id.share);
            }
        }

        /**
         * Keeps the list reference it is given, so changes made through statusObjectsList2 are
         * what getItemCount and binding see.
         */
        public MoviesAdapter(ArrayList<Uri> moviesList) {
            this.moviesList = moviesList;
            inflater = LayoutInflater.from(activity2);
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsapp_pictures, parent, false));
        }


        /**
         * Checks for a saved copy by file name only. For example, /x/.Statuses/abc.jpg with folder
         * /y tests /y/abc.jpg. A null path makes the File constructor throw NullPointerException,
         * which is caught and reported as false.
         */
        public boolean isExists(String stringUri, String pathFromString) {
            boolean ifRecordExists = false;
            try {
                File filePath = new File(stringUri);
                File fileDirectory = new File(pathFromString, filePath.getName());
                if (fileDirectory.exists()) {
                    ifRecordExists = true;
                } else {
                    ifRecordExists = false;
                }
            } catch (Exception e) {
                ifRecordExists = false;
            }
            return ifRecordExists;
        }


        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            String saveFolder = Utils.ROOTDIRECTORYWHATSAPPSHOW4b.getAbsolutePath();
            // The content URI is resolved to a file path so its name can be compared with the save
            // folder, matching the name the copy helpers write.
            String statusPath = RealPathUtil.getRealPath(activity2,Uri.parse(moviesList.get(position).toString()));

            if(isExists(statusPath,saveFolder)){
                holder.tv_download.setVisibility(View.GONE);
            }
            else
            {
                holder.tv_download.setVisibility(View.VISIBLE);
            }


            // The media kind is decided by the ".mp4" substring of the URI; everything else is
            // treated as an image.
            if (moviesList.get(position).toString().contains(".mp4")) {

                holder.iv_play.setVisibility(View.VISIBLE);
                type = "video";
            } else {

                holder.iv_play.setVisibility(View.GONE);
                type = "image";
            }

            Glide.with(activity2).load(moviesList.get(position)).into(holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Set before either viewer opens, so the viewers can tell that the item came
                    // from this fragment.
                    MyApplication.share ="w4b";
                    if (moviesList.get(position).toString().contains(".mp4")) {


                        Intent intent=new Intent(activity2, PlayerActivity.class);
                        // Both viewers receive the URI string under the "PathVideo" key.
                        intent.putExtra("PathVideo",moviesList.get(position).toString());
                        activity2.startActivity(intent);
                    } else {

                        Intent intent=new Intent(activity2, ImageActivity.class);
                        intent.putExtra("PathVideo",moviesList.get(position).toString());
                        activity2.startActivity(intent);
                    }

                }
            });

            holder.tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the static field so copyUriToFile, which has no holder, can hide
                    // this button after copying.
                    download = holder.tv_download;
                    new Download().execute(moviesList.get(position).toString());
                }
            });

            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The boolean tells Utils.share whether the item is a video, again judged by
                    // ".mp4" in the URI.
                    if (moviesList.get(position).toString().contains(".mp4")) {
                        Utils.share(activity2,moviesList.get(position).toString(),true);
                    }
                    else {
                        Utils.share(activity2,moviesList.get(position).toString(),false);
                    }
                }
            });


        }


        public int getItemCount() {
            return this.moviesList.size();
        }

        public void StartActivityIntent(Context c, Class<?> activity, int i) {
            Intent intent = new Intent(c, activity);
            // This helper passes the URI under "ImageDataFile" rather than the "PathVideo" key
            // used by the click handler.
            intent.putExtra("ImageDataFile", moviesList.get(i).toString());
            c.startActivity(intent);
        }
    }



    /**
     * Copies one status into the save folder off the UI thread, then confirms and refreshes the
     * saved list on the UI thread.
     */
    public static class Download extends AsyncTask<String  , String , String > {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public String doInBackground(String... params) {
            // The real path supplies only the file name of the copy; the bytes are read later from
            // the content URI in params[0].
            File file = new File(RealPathUtil.getRealPath(activity2,Uri.parse(params[0])));

            int rand = new Random().nextInt(10000);
            String des = null;
            if (type.equals("image")) {
                des = Utils.ROOTDIRECTORYWHATSAPPSHOW4b + "Image-" + rand + ".jpg";

            } else if (type.equals("video")) {
                des = Utils.ROOTDIRECTORYWHATSAPPSHOW4b + "Video-" + rand + ".mp4";

            }
            // The save folder plus the status's own name is the path copyFilesRecursively writes
            // for a single file, so the media scan indexes the new copy.
            File target = new File(Utils.ROOTDIRECTORYWHATSAPPSHOW4b, file.getName());
            copyFilesRecursively(String.valueOf(file), Utils.ROOTDIRECTORYWHATSAPPSHOW4b.getAbsolutePath(), Uri.parse(params[0]));
            try {
                MediaScannerConnection.scanFile(activity2.getApplicationContext(), new String[]{target.toString()}, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
        // Runs on the UI thread after the copy: it shows the download toast, then has
        // DownloadbusinessFragment reload its files.
        Toast.makeText(activity2,activity2.getResources().getString(R.string.download),Toast.LENGTH_SHORT).show();
        DownloadbusinessFragment.getFiles();
            super.onPostExecute(result);

        }
    }


    /**
     * Directories are walked and mirrored under targetDir, while file content is always read from
     * uri, so for a single status sourcePath only supplies the destination name. An exception is printed and ends
     * the walk.
     */
    public static void copyFilesRecursively (final String  sourcePath, final String  targetDir, Uri  uri){
        try {
            File source = new File(sourcePath);
            // The destination keeps the source's name under targetDir; for a subfolder this path
            // becomes the targetDir of the recursive calls.
            File destination = new File(targetDir,source.getName());
            if (source.isDirectory()) {
                // Each entry is copied under the mirrored folder; the same uri is passed down each
                // time.
                String files[] = source.list();
                for (String f : files) {
                    File srcFile = new File(source, f);
                    copyFilesRecursively(srcFile.getPath(),destination.getPath(), uri);

                }
            } else {
                copyUriToFile(source,destination, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ensures the parent folders and an empty target file exist, then streams the bytes of uri
     * into outputPath and hides the saved row's button.
     */
    public static void copyUriToFile(File inputPath, File outputPath, Uri  uri){
        // Folders are created first so that createNewFile and openOutputStream have a parent
        // directory.
        if( !outputPath.getParentFile().exists() ) {
            outputPath.getParentFile().mkdirs();
        }
        if( !outputPath.exists() ) {
            try {
                outputPath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InputStream inputStream  = null;
        OutputStream outputStream = null;
        try {
            // The content resolver opens both content and file URIs, so the source can be a
            // document-tree URI.
            inputStream  = activity2.getContentResolver().openInputStream(uri);
            if( inputStream != null ) {
                outputStream = activity2.getContentResolver().openOutputStream(Uri.fromFile(outputPath));
                if( outputStream == null ) {
                    // If no output stream is available, the input is closed and the method returns
                    // without hiding the save button.
                    inputStream.close();
                    return;
                }

                // Copies in 1 KiB chunks until read returns no bytes; for example, a 2500-byte
                // file is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[ 1024 ];
                for (int length; (length = inputStream.read(buffer)) > 0; ) {
                    outputStream.write(buffer, 0, length);
                }
            }
            // The streams are closed here on the normal path; an I/O exception is printed and
            // skips these closes.
            if( outputStream != null ) {
                outputStream.close();
            }
            if( inputStream != null) {
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This method runs on the AsyncTask worker thread, and views may only be changed on the UI
        // thread, so the hide is posted there.
        activity2.runOnUiThread(() -> download.setVisibility(View.GONE));
    }

}
