/*
 * Hosts the Business WhatsApp status screen as a two-page ViewPager. Page 0 is a BusinessFragment
 * and page 1 is a DownloadbusinessFragment, and two icon buttons switch pages while their images
 * follow the current page. Status files are read through the Storage Access Framework from the
 * .Statuses tree under com.whatsapp.w4b. On first use the permission button opens a folder picker;
 * onActivityResult accepts only that exact tree, persists a read grant, lists its children into
 * the static BusinessFragment.statusObjectsList2, fills BusinessFragment's static grid and sets
 * the "W4bpermissions" flag. Once the flag is set, the same button skips the picker and lists the
 * tree again directly.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Business;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Adapter.ViewPagerAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Pref;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Classes.StorageDocument;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Classes.TreeStorageDocument;

public class BusinessStatusActivity extends AppCompatActivity {

    /**
     * Pager, its adapter and a tab layout; tabLayout is never looked up in onCreate, so it stays
     * null.
     */
    private ViewPager viewpager;
    private ViewPagerAdapter viewPagerAdapter;
    private TabLayout tabLayout;

    ImageView btn_permission;
    TextView title;
    ImageView images;
    ImageView download_txt;

    LinearLayout LLOpenWhatsappBusiness;
    LinearLayout LLOpenWhatsapp;
    LinearLayout lay_permission;
    ImageView wtsback;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app_status);

        viewpager = findViewById(R.id.viewpager);
        btn_permission = (ImageView) findViewById(R.id.btn_permission);
        title = (TextView) findViewById(R.id.title);
        title.setText("Business WhatsApp");
        images = (ImageView) findViewById(R.id.images);
        lay_permission = (LinearLayout) findViewById(R.id.lay_permission);
        download_txt = (ImageView) findViewById(R.id.download_txt);
        wtsback = (ImageView) findViewById(R.id.wtsback);
        LLOpenWhatsappBusiness = findViewById(R.id.LLOpenWhatsappBusiness);
        LLOpenWhatsapp = findViewById(R.id.LLOpenWhatsapp);


        // Writes "w4b" into the static MyApplication.share before the fragments are added to the
        // pager.
        MyApplication.share = "w4b";

        // Of the two open-app rows in the layout, only the Business one is shown on this screen.
        LLOpenWhatsappBusiness.setVisibility(View.VISIBLE);
        LLOpenWhatsapp.setVisibility(View.GONE);

        // Replaced on every onCreate, so entries listed by an earlier instance don't carry over.
        // The folder result's listing below only appends to it.
        BusinessFragment.statusObjectsList2 = new ArrayList<>();

        btn_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag becomes true only at the end of a successful onActivityResult, after
                // the read grant was persisted, so this branch can list the tree without a new
                // picker.
                if (Pref.getBooleanValue(BusinessStatusActivity.this, "W4bpermissions", false)) {
                    // An empty builder yields a VM policy with no checks enabled, and it replaces
                    // whatever VM policy was active.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    lay_permission.setVisibility(View.GONE);
                    // The DocumentsContract tree methods used by the listing exist only from API
                    // 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getDataForAndroid11OnlyStatus();
                    }
                } else {
                    setPermissions();
                }
            }
        });

        LLOpenWhatsappBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From API 30, package visibility can hide other apps from
                // getLaunchIntentForPackage, so a VIEW intent on an android-app URI is sent
                // instead. A failure to resolve it gets the same toast as the older branch.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    try {
                        Intent sendIntent = new Intent("android.intent.action.VIEW");
                        sendIntent.setData(Uri.parse("android-app://com.whatsapp.w4b"));
                        BusinessStatusActivity.this.startActivity(sendIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BusinessStatusActivity.this, "Business whatsapp not found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Returns null when no launchable activity for that package is found, which
                    // leads to the toast.
                    Intent i = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                    if (i != null) {
                        startActivity(i);
                    } else {
                        Toast.makeText(BusinessStatusActivity.this, "Business whatsapp not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //create ViewPager Adapter
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        //add fragment
        viewPagerAdapter.add(new BusinessFragment(), "Page 1");
        // Insertion order fixes the page indexes: 0 is BusinessFragment and 1 is
        // DownloadbusinessFragment, which the icon clicks and the scroll listener rely on.
        viewPagerAdapter.add(new DownloadbusinessFragment(), "Page 2");
        //set adapter
        viewpager.setAdapter(viewPagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


                // Runs on every scroll frame and reads the current item rather than the scroll
                // offset, so the icon pair flips once the pager's current item changes.
                if (viewpager.getCurrentItem() == 1) {
                    images.setImageResource(R.drawable.ic_button_images_un);
                    download_txt.setImageResource(R.drawable.ic_button_saved_pr);
                } else {
                    images.setImageResource(R.drawable.ic_button_images_pr);
                    download_txt.setImageResource(R.drawable.ic_button_saved_un);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls smoothly to page 0, and the scroll listener then updates the icons.
                viewpager.setCurrentItem(0, true);

            }
        });
        download_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(1, true);

            }
        });
        wtsback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Lists the fixed .Statuses tree into BusinessFragment.statusObjectsList2, emptied first. This
     * needs a persisted read grant on that tree. Without one the query throws, the error is logged
     * and the list is left empty.
     */
    private void getDataForAndroid11OnlyStatus() {
        // Tree URI of primary storage's Android/media/com.whatsapp.w4b/WhatsApp
        // Business/Media/.Statuses, the same string onActivityResult requires from the picker.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses");
        Cursor cursor = null;
        // Turns the tree URI into the document URI of the tree root; a null parent marks it as the
        // top of the listing.
        TreeStorageDocument directory = new TreeStorageDocument(null, this, DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)));

        // list the children of the status folder through the documents provider
        ContentResolver resolver = directory.context.getContentResolver();
        Uri directoryUri = directory.uri;
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(directoryUri, DocumentsContract.getDocumentId(directoryUri));
        ArrayList<Uri> childUris = new ArrayList<>();
        try {
            // Asks only for the document_id column, so getString(0) below is each child's id. A
            // missing grant or a null cursor throws here, and the catch leaves childUris empty.
            cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                childUris.add(DocumentsContract.buildDocumentUriUsingTree(directory.uri, cursor.getString(0)));
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        }
        TreeStorageDocument.closeQuietly(cursor);
        Uri[] uris = childUris.toArray(new Uri[childUris.size()]);
        // Wraps each child URI as a TreeStorageDocument whose parent is the .Statuses directory.
        StorageDocument[] files = new StorageDocument[uris.length];
        for (int i = 0; i < uris.length; i++) {
            files[i] = new TreeStorageDocument(directory, directory.context, uris[i]);
        }

        // Clearing makes a repeated tap on the permission button replace the list instead of
        // adding the same children twice.
        BusinessFragment.statusObjectsList2.clear();
        for (StorageDocument file : files) {
            // Skips the child whose URI contains ".nomedia", for example a URI ending in
            // "%2F.Statuses%2F.nomedia", and any empty URI. Every other child URI is kept.
            if (file.getUri().toString().contains(".nomedia") || file.getUri().toString().equals("")) {

            } else {
                BusinessFragment.statusObjectsList2.add(file.getUri());
            }
        }

    }

    /**
     * Opens the system folder picker aimed at the Business .Statuses folder, using request code
     * 1011. Nothing is launched below API 29.
     */
    public void setPermissions() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
                String initUri;
                // If the folder exists under Android/media, the picker starts there; otherwise it
                // starts at "WhatsApp Business/Media/.Statuses" at the storage root.
                File folderToOpen = new File(Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");
                if (folderToOpen.isDirectory()) {
                    initUri = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
                } else {
                    initUri = "WhatsApp Business%2FMedia%2F.Statuses";
                }

                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The volume's own tree intent carries an initial URI for the volume root.
                    // Replacing "/root/" with "/document/" and appending "%3A" plus initUri makes
                    // it a document URI. For example, ".../root/primary" becomes
                    // ".../document/primary%3AAndroid%2Fmedia%2F...".
                    intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                    // If the intent has no initial URI this throws, and the outer catch shows the
                    // toast.
                    String uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString();

                    uri = uri.replace("/root/", "/document/");
                    uri = uri + "%3A" + initUri;

                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri));
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(initUri));
                }

                // Requests read, write, prefix and persistable grants on the chosen tree;
                // onActivityResult persists only the read grant.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);


                try {
                    // A launch failure is caught and printed here, so the toast below is reached
                    // only by exceptions earlier in this block.
                    startActivityForResult(intent, 1011);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            Toast.makeText(BusinessStatusActivity.this, "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        //content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            //  Android 11 onwards
            if (requestCode == 1011 && resultData != null) {
                Uri dat = resultData.getData();

                // Exact string comparison: any other chosen folder, or the same folder encoded
                // differently, gets the wrong-folder toast and no grant is kept.
                if (dat.toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses")) {
                    try {
                        // Persisting the read grant lets getDataForAndroid11OnlyStatus list the
                        // tree in later sessions without the picker.
                        getContentResolver().takePersistableUriPermission(dat, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = Uri.parse(dat.toString());
                        Cursor cursor = null;
                        TreeStorageDocument directory = new TreeStorageDocument(null, this, DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)));

                        // list the children of the granted folder through the documents provider
                        ContentResolver resolver = directory.context.getContentResolver();
                        Uri directoryUri = directory.uri;
                        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(directoryUri, DocumentsContract.getDocumentId(directoryUri));
                        ArrayList<Uri> childUris = new ArrayList<>();
                        try {
                            cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                            while (cursor.moveToNext()) {
                                childUris.add(DocumentsContract.buildDocumentUriUsingTree(directory.uri, cursor.getString(0)));
                            }
                        } catch (Exception e) {
                            Log.w("DocumentFile", "Failed query: " + e);
                        }
                        TreeStorageDocument.closeQuietly(cursor);
                        Uri[] uris = childUris.toArray(new Uri[childUris.size()]);
                        StorageDocument[] files = new StorageDocument[uris.length];
                        for (int i = 0; i < uris.length; i++) {
                            files[i] = new TreeStorageDocument(directory, directory.context, uris[i]);
                        }

                        // Unlike getDataForAndroid11OnlyStatus, this loop adds to the list without
                        // clearing it first.
                        for (StorageDocument file : files) {

                            if (file.getUri().toString().contains(".nomedia") || file.getUri().toString().equals("")) {

                            } else {
                                BusinessFragment.statusObjectsList2.add(file.getUri());
                            }
                        }

                        lay_permission.setVisibility(View.GONE);
                        // Uses BusinessFragment's static views, so that fragment's view must
                        // already exist. If rv_status2 is still null, the exception goes to the
                        // catch below and the permission flag is not set.
                        BusinessFragment.rv_status2.setVisibility(View.VISIBLE);
                        BusinessFragment.rv_status2.setHasFixedSize(true);
                        // The status grid has three columns.
                        BusinessFragment.rv_status2.setLayoutManager(new GridLayoutManager(this, 3));
                        // A new adapter is built over the shared static list and attached to the
                        // grid.
                        BusinessFragment.imageAdapter2 = new BusinessFragment.MoviesAdapter(BusinessFragment.statusObjectsList2);
                        BusinessFragment.rv_status2.setAdapter(BusinessFragment.imageAdapter2);

                        if (BusinessFragment.imageAdapter2 != null) {
                            BusinessFragment.imageAdapter2.notifyDataSetChanged();
                        }
                        // Set last, so the flag becomes true only when the grant, the listing and
                        // the grid setup all succeeded.
                        Pref.setBooleanValue(this, "W4bpermissions", true);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                } else {
                    // Shown whenever the returned tree URI is not exactly the .Statuses tree.
                    Toast.makeText(this, "You Give Wrong Folder Permission", Toast.LENGTH_SHORT).show();

                }

            }

        }
    }
}
