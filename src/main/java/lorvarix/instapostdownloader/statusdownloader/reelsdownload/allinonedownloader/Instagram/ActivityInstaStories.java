/*
 * Lists the Instagram stories visible to a logged-in account and saves chosen story items to the
 * device. On create it wires the views, and if the "IsInstaLogin" preference is set it asks
 * BasicApiUtils for the story tray, sending a cookie string built from the stored user_id and
 * session_id. storyObserver fills a horizontal row of users from that tray. Tapping a user runs
 * callStoriesDetailApi, and storyDetailObserver fills a three-column grid with that user's items,
 * each of which can be downloaded, opened or deleted. Videos are fetched by DownloadFile and
 * images by the getBitmap task, and both are then registered with InstagramFragment.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Fragment.InstagramFragment;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.ImageActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.Activity.PlayerActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.DownloadFile;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.ImageUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.ActivityInstaLogin;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.SharedPrefsForInstagram;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.StoriesListAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.UsersListAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.interfaces.UserListListner;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story.StoryModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story.TrayModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.CandidatesItem;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ItemsItem;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ReelsMedia;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ReelsMediaItem;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.VideoVersionsItem;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.apiCall.BasicApiUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

public class ActivityInstaStories extends AppCompatActivity {

    Context context;
    RecyclerView RVStories, RVUserList;
    public Activity instagramActivity;
    /**
     * Static and reset to "insta" in every onCreate, together with MyApplication.share.
     */
    public static String savePath = "insta";
    TextView tvViewStories;
    ImageView SwitchLogin;
    LinearLayout LLStories;
    ProgressBar prLoadingBar;
    RelativeLayout lllogin;
    LinearLayout LLLoginInstagram;
    StoriesListAdapter storiesAdapter;
    UsersListAdapter usersListAdapter;
    /**
     * strDS and strSession are the fixed pieces of the cookie string sent with each API call;
     * user_id "42" and session_id "abc" give "ds_user_id=42; sessionid=abc".
     */
    String strDS = "ds_user_id=";
    String strSession = "; sessionid=";
    BasicApiUtils basicApiUtils;
    String strInsta = "instagram.com";
    /**
     * Static, so it holds the loading bar of the instance created most recently; onCreate points
     * it at the same view as prLoadingBar.
     */
    public static ProgressBar prLoader;

    @Override
    public void onResume() {
        super.onResume();
        // Points the activity and context fields back at this instance each time it returns to the
        // foreground.
        instagramActivity = this;
        context = this;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_stories);
        // Set before initViews, because initViews passes it to Prefs and the layout managers.
        instagramActivity = this;

        basicApiUtils = BasicApiUtils.getInstance(this);
        Utils.createFileFolder();
        context = this;


        MyApplication.share = "insta";
        savePath = "insta";

        SwitchLogin = findViewById(R.id.SwitchLogin);

        tvViewStories = findViewById(R.id.tvViewStories);
        LLStories = findViewById(R.id.LLStories);
        lllogin = findViewById(R.id.lllogin);
        // Chained assignment: prLoader and prLoadingBar refer to one ProgressBar, so showing or
        // hiding either changes the same view.
        prLoader = prLoadingBar = findViewById(R.id.pr_loading_bar);

        RVStories = findViewById(R.id.RVStories);
        RVUserList = findViewById(R.id.RVUserList);
        LLLoginInstagram = findViewById(R.id.LLLoginInstagram);

        lllogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstLogin(view);

            }
        });

        // Must run after the findViewById calls above, since initViews uses those views.
        initViews();

    }

    public void initViews() {


        // A span count of 1 with horizontal orientation lays the users out as a single scrolling
        // row.
        GridLayoutManager userLayoutManager = new GridLayoutManager(instagramActivity, 1);
        RVUserList.setLayoutManager(userLayoutManager);
        RVUserList.setNestedScrollingEnabled(false);
        userLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LLStories.setVisibility(View.VISIBLE);

        // The stored login flag decides whether stories are fetched at startup; when it is not
        // set, only the toggle icon is changed.
        if (Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
            layoutCondition();
            callStoriesApi();
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);
        } else {
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);
        }

        LLLoginInstagram.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                InstLogin(view);
            }
        });
        // Story items are shown three per row and scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(instagramActivity, 3);
        RVStories.setLayoutManager(gridLayoutManager);
        RVStories.setNestedScrollingEnabled(false);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * When not logged in, starts ActivityInstaLogin for result 100, which onActivityResult
     * handles. When logged in, asks for confirmation instead, and Yes leads to dialog_yes, which
     * logs out.
     */
    public void InstLogin(View view) {

        if (!Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
            Intent intent = new Intent(instagramActivity, ActivityInstaLogin.class);
            startActivityForResult(intent, 100);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(instagramActivity);


            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    dialog_yes(dialog, which);
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            android.app.AlertDialog alertDialog = builder.create();

            alertDialog.setTitle(getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
            alertDialog.show();
        }

    }

    /**
     * Logs out: clears the login flag and every stored credential string, the shared Instagram
     * prefs, the WebView cookies and the temporary cookie in iUtils, then resets the UI.
     */
    public void dialog_yes(DialogInterface dialogInterface, int i) {
        Prefs.getInstance(instagramActivity).putBoolean("IsInstaLogin", false);

        Prefs.getInstance(instagramActivity).putString("Cookies", "");
        Prefs.getInstance(instagramActivity).putString("csrf", "");
        Prefs.getInstance(instagramActivity).putString("session_id", "");
        Prefs.getInstance(instagramActivity).putString("user_id", "");
        SharedPrefsForInstagram.getInstance().clearSharePrefs();
        CookieManager.getInstance().removeAllCookie();
        iUtils.myInstagramTempCookies = "";

        // The flag was set to false a few lines above, so the else branch runs here: the toggle
        // shows off, both lists are hidden and the heading goes back to its default text.
        if (Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);
        } else {
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);
            RVUserList.setVisibility(View.GONE);
            RVStories.setVisibility(View.GONE);
            tvViewStories.setText(instagramActivity.getResources().getText(R.string.view_stories));

        }
        dialogInterface.cancel();
    }


    /**
     * Switches the heading to the stories text. It is called both at startup and after a
     * successful login.
     */
    public void layoutCondition() {

        tvViewStories.setText(instagramActivity.getResources().getString(R.string.stories));
    }


    /**
     * photoUrl is reset to "" after each image is saved.
     */
    public String photoUrl;
    public String videoUrl;

    public String getVideoFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // Request code 100 matches the login launch in InstLogin.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                // The stored flag is read again rather than trusting resultCode alone. If it is
                // still false, only the toggle is turned off and no fetch happens.
                if (Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
                    SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);
                    layoutCondition();
                    callStoriesApi();
                } else {
                    SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the loader and hides the login row when logged in, then returns with a toast and a
     * hidden loader if there is no network. Otherwise it requests the tray with the cookie string,
     * and the result arrives in storyObserver.
     */
    private void callStoriesApi() {
        prLoader.setVisibility(View.VISIBLE);
        if (Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
            lllogin.setVisibility(View.GONE);
        } else {
            lllogin.setVisibility(View.VISIBLE);
        }
        try {
            if (!MyApplication.isNetworkAvailable(instagramActivity)) {
                prLoader.setVisibility(View.GONE);
                Utils.setToast(instagramActivity, instagramActivity.getResources().getString(R.string.no_net_conn));
                return;
            }
            if (basicApiUtils != null) {
                prLoadingBar.setVisibility(View.VISIBLE);
                basicApiUtils.getStories(storyObserver, strDS + Prefs.getInstance(instagramActivity).getString("user_id", "") + strSession + Prefs.getInstance(instagramActivity).getString("session_id", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the tray of users who have stories. Entries are kept in order, but an entry is
     * dropped when its user pk equals that of the entry just before it, or when its full name is
     * null. Pks 5, 5, 7, 5 keep index 0 (5), index 2 (7) and index 3 (5), because only
     * neighbouring repeats are removed. An entry that throws, for example one with no user, is
     * skipped silently.
     */
    private DisposableObserver<StoryModel> storyObserver = new DisposableObserver<StoryModel>() {
        @Override
        public void onNext(StoryModel storyModel) {
            RVUserList.setVisibility(View.VISIBLE);
            prLoadingBar.setVisibility(View.GONE);
            try {
                ArrayList<TrayModel> trayModels = new ArrayList<>();
                for (int j = 0; j < storyModel.getTray().size(); j++) {
                    try {
                        long currentId = storyModel.getTray().get(j).getUser().getPk();
                        if (j > 0) {
                            long previousId = storyModel.getTray().get(j - 1).getUser().getPk();
                            if (currentId != previousId && storyModel.getTray().get(j).getUser().getFullname() != null) {
                                trayModels.add(storyModel.getTray().get(j));
                            }

                        } else {
                            if (storyModel.getTray().get(j).getUser().getFullname() != null)
                                trayModels.add(storyModel.getTray().get(j));
                        }
                    } catch (Exception e) {
                    }

                    // A new adapter over the shared trayModels list is built and attached on every
                    // pass of the loop, so after the last pass the row shows the full filtered
                    // list. An empty tray never enters the loop and attaches no adapter.
                    usersListAdapter = new UsersListAdapter(instagramActivity, trayModels, new UserListListner() {
                        @Override
                        public void userListClick(int userPosition, TrayModel trayModel) {

                            // Tapping a user fetches that user's story items by pk.
                            callStoriesDetailApi(String.valueOf(trayModel.getUser().getPk()));
                        }
                    });
                    RVUserList.setAdapter(usersListAdapter);
                    usersListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("error::->2", e.toString());
            }
        }

        @Override
        public void onError(Throwable e) {
            // On both error and completion the loader is hidden, so it never stays visible after
            // the request ends.
            prLoadingBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            prLoadingBar.setVisibility(View.GONE);
        }
    };


    /**
     * Same network check and cookie string as callStoriesApi, but it does not show the loader
     * before the check. The result arrives in storyDetailObserver.
     */
    private void callStoriesDetailApi(String user_pk) {
        try {
            if (!MyApplication.isNetworkAvailable(instagramActivity)) {
                Utils.setToast(instagramActivity, instagramActivity.getResources().getString(R.string.no_net_conn));
                return;
            }
            if (basicApiUtils != null) {
                prLoadingBar.setVisibility(View.VISIBLE);
                basicApiUtils.getFullDetailFeed(storyDetailObserver, user_pk, strDS + Prefs.getInstance(instagramActivity).getString("user_id", "") + strSession + Prefs.getInstance(instagramActivity).getString("session_id", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the story grid from the first ReelsMedia entry only. If that list is empty, get(0)
     * throws, the exception is printed, and no new adapter is set, although the grid has already
     * been made visible.
     */
    private final DisposableObserver<ReelsMedia> storyDetailObserver = new DisposableObserver<ReelsMedia>() {

        @Override
        public void onNext(ReelsMedia reelsMedia) {
            RVStories.setVisibility(View.VISIBLE);
            prLoadingBar.setVisibility(View.GONE);
            try {

                storiesAdapter = new StoriesListAdapter(instagramActivity, reelsMedia.getReelsMedia().get(0).getItems(),
                        new StoriesListAdapter.StoryListner() {

                            // Left empty; downloads are handled by the overload that also receives
                            // the tapped view.
                            @Override
                            public void startDownload(ItemsItem item) {

                            }

                            @Override
                            public void startDownload(ItemsItem itemsItem, View view) {
                                try {
                                    // The tapped view is hidden before the download starts. It is
                                    // hidden again on both the success path and the failure path,
                                    // then the grid is refreshed.
                                    view.setVisibility(View.GONE);
                                    // Media type 2 is treated as video and anything else as an
                                    // image. The first video version and the first image candidate
                                    // are used.
                                    if (itemsItem.getMediaType() == 2) {
                                        // DownloadFile receives the target path under
                                        // Utils.ROOTDIRECTORYINSTA and the source URL.
                                        new DownloadFile(instagramActivity).execute(Utils.ROOTDIRECTORYINSTA + StoriesListAdapter.getVideoName(itemsItem), itemsItem.getVideoVersions().get(0).getUrl());
                                        String path = Utils.ROOTDIRECTORYINSTA + StoriesListAdapter.getVideoName(itemsItem);
                                        // The video is registered with InstagramFragment right
                                        // after the download task is started, not after it
                                        // finishes.
                                        InstagramFragment.addVideo(instagramActivity, new File(path), StoriesListAdapter.getVideoName(itemsItem));
                                    } else {
                                        saveInstaImage(itemsItem.getImageVersions2().getCandidates().get(0).getUrl());

                                    }
                                    view.setVisibility(View.GONE);
                                    storiesAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    view.setVisibility(View.GONE);
                                    storiesAdapter.notifyDataSetChanged();
                                }
                            }

                            // Opens the remote URL rather than the local itemPath. Both viewers
                            // receive it under the same "PathVideo" extra.
                            @Override
                            public void showItem(ItemsItem item, String itemPath, boolean isDownloaded, String imageName) {

                                if (item.getMediaType() == 2) {
                                    Intent intent = new Intent(context, PlayerActivity.class);
                                    intent.putExtra("PathVideo", item.getVideoVersions().get(0).getUrl());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, ImageActivity.class);
                                    intent.putExtra("PathVideo", item.getImageVersions2().getCandidates().get(0).getUrl());
                                    context.startActivity(intent);
                                }

                            }

                            // Asks for confirmation, then deletes the file at itemPath only if it
                            // exists and refreshes the grid afterwards; when no file exists,
                            // nothing changes.
                            @Override
                            public void delete(ItemsItem item, String itemPath, boolean isDownloaded, String imageName) {
                                AlertDialog dialog = new AlertDialog.Builder(context)
                                        .setTitle("Delete story")
                                        .setMessage("Are you sure you want to delete?")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                File file = new File(itemPath);
                                                if (file.exists()) {
                                                    file.delete();
                                                    //Update UI
                                                    storiesAdapter.notifyDataSetChanged();

                                                }
                                            }

                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                                // getButton is called after show(), because an AlertDialog creates
                                // its buttons only once it is shown.
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
                            }
                        });

                RVStories.setAdapter(storiesAdapter);
                storiesAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {

            prLoadingBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            prLoadingBar.setVisibility(View.GONE);
        }
    };

    /**
     * Hands the download to the getBitmap task, so network access runs off the main thread.
     */
    private void saveInstaImage(String url) {
        new getBitmap().execute(url);
    }

    /**
     * Holds the last bitmap fetched; it is written by the task's background step and again in
     * onPostExecute.
     */
    public Bitmap bitmap1 = null;

    /**
     * Downloads and decodes one image. The stream is closed by try-with-resources and the
     * connection is released in finally. An IOException yields null, and decodeStream also returns
     * null when the bytes are not a decodable image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AsyncTask steps: onPreExecute shows the loader on the UI thread, doInBackground fetches the
     * bitmap, and onPostExecute saves it and registers it.
     */
    private class getBitmap extends AsyncTask<String, Void, Bitmap> {
        String imageUrl = null;

        @Override
        protected Bitmap doInBackground(String... params) {
            bitmap1 = getBitmapFromURL(params[0]);
            // The URL is kept so that onPostExecute can derive the file name from it.
            imageUrl = params[0];
            return bitmap1;
        }

        protected void onPreExecute() {
            prLoadingBar.setVisibility(View.VISIBLE);
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            prLoadingBar.setVisibility(View.GONE);
            // A failed or undecodable download shows an error toast and saves nothing.
            if (result == null) {
                Utils.setToast(instagramActivity, getString(R.string.error_occ));
            } else {
                bitmap1 = result;

                //saveImage
                String fileName = StoriesListAdapter.getImageName(imageUrl);

                // The image is saved first and then media-scanned, so it appears in the device
                // gallery.
                File file = ImageUtils.saveImage(bitmap1, fileName, Utils.ROOTDIRECTORYINSTA);
                ImageUtils.scanMedia(instagramActivity, file);

                // The saved file is registered with InstagramFragment. The grid refresh in the
                // callback is posted through runOnUiThread, so it runs on the UI thread whichever
                // thread calls isDone.
                InstagramFragment.addImage(instagramActivity, new File(file.getAbsolutePath()), fileName, new InstagramFragment.AddmageVideoCallback() {
                    @Override
                    public void isDone(String a, String b) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // storiesAdapter is checked first, since it is only created once a
                                // user's items have been loaded.
                                if (storiesAdapter != null)
                                    storiesAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

                photoUrl = "";

            }
        }
    }


}
