/*
 * Takes a post link from a launch intent extra, the clipboard or typed text, and checks that its
 * host contains instagram.com. It fetches the post's JSON through BasicApiUtils with "?__a=1"
 * appended, and instaObserver parses it with Gson into either an items model or a graphql model.
 * Photos go to the getBitmap task and videos to DownloadFile, and saved files are then registered
 * through addImage or addVideo. When the Prefs login flag is set, it loads a stories tray using
 * the stored user id and session id as a cookie string, and a tapped user's stories fill a grid
 * where each item can be viewed, downloaded or deleted. The three observers are disposed in
 * onDestroy, after which they deliver nothing more.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.test.downloader.InstagramActeevity.InstaActs.Downloads;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity;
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
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story.ItemModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story.StoryModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story.TrayModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ItemsItem;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ReelsMedia;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Models.Edge;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Models.EdgeSidecarToChildren;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Models.ResponseModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.apiCall.BasicApiUtils;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

public class InstagramFragment extends Fragment {
    /**
     * Reassigned in both onCreateView and onResume. It is the context for toasts, Prefs, API calls
     * and media registration, so any method that runs before onCreateView would see it null.
     */
    public Activity instagramActivity;
    LinearLayout LLStories, LLLoginInstagram;
    public String photoUrl, videoUrl;
    /**
     * Static, so every instance shares it. onCreateView resets it to "insta" each time a view is
     * built.
     */
    public static String savePath = "insta";
    Context context;
    WebView webViewInsta;
    ImageView SwitchLogin;
    TextView tvViewStories;
    StoriesListAdapter storiesAdapter;
    UsersListAdapter usersListAdapter;
    RecyclerView RVStories, RVUserList;
    EditText etText;
    ProgressBar prLoadingBar;
    /**
     * Static alias of prLoadingBar, set in onCreateView. Because it is static it keeps pointing at
     * the ProgressBar of the most recently created view, even after that view is gone.
     */
    public static ProgressBar prLoader;

    RelativeLayout lllogin;
    /**
     * strDS and strSession build the cookie string sent with the story requests: "ds_user_id=" +
     * user_id + "; sessionid=" + session_id. For example, user 42 and session abc give
     * "ds_user_id=42; sessionid=abc". strInsta is the substring that a host or pasted text must
     * contain.
     */
    String strDS = "ds_user_id=", strInsta = "instagram.com",
            strSession = "; sessionid=";
    /**
     * Obtained in onCreateView. Every request method checks it for null and simply does nothing
     * when it is null, with no toast.
     */
    BasicApiUtils basicApiUtils;


    /**
     * Runs each time the fragment becomes visible again. It refreshes the activity, clipboard and
     * context, then re-runs pasteText, which first clears the field, so returning with a newly
     * copied link replaces whatever was typed.
     */
    @Override
    public void onResume() {
        super.onResume();
        instagramActivity = getActivity();
        clipBoard = (ClipboardManager) instagramActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        context = getActivity();
        pasteText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insta_video_download, container, false);
        instagramActivity = getActivity();
        // pasteText reads clipBoard, so it must be assigned here and in onResume before either
        // path calls pasteText.
        clipBoard = (ClipboardManager) instagramActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        basicApiUtils = BasicApiUtils.getInstance(instagramActivity);
        // Called again in getInstagramData before every post request, so the folder is recreated
        // if it disappears while the fragment is open.
        Utils.createFileFolder();
        context = requireContext();


        savePath = "insta";
        ImageView tvPaste = view.findViewById(R.id.tv_paste);
        etText = view.findViewById(R.id.et_text);
        ImageView downloadButton = view.findViewById(R.id.login_btn1);
        SwitchLogin = view.findViewById(R.id.SwitchLogin);
        tvViewStories = view.findViewById(R.id.tvViewStories);
        LLStories = view.findViewById(R.id.LLStories);
        lllogin = view.findViewById(R.id.lllogin);
        // Chained assignment: the static prLoader and the instance prLoadingBar refer to the same
        // ProgressBar, so showing or hiding one shows or hides the other.
        prLoader = prLoadingBar = view.findViewById(R.id.pr_loading_bar);
        RVStories = view.findViewById(R.id.RVStories);
        RVUserList = view.findViewById(R.id.RVUserList);
        webViewInsta = view.findViewById(R.id.webViewInsta);
        LLLoginInstagram = view.findViewById(R.id.LLLoginInstagram);

        tvPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pasteText();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadMedia(view);
            }
        });

        lllogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstLogin(v);
            }
        });

        // Runs last because it uses the views found above and may start the stories request, which
        // touches prLoader and lllogin.
        initViews();

        return view;
    }

    /**
     * Three outcomes from the field text. An empty string gives the enter_url toast. Text matching
     * Patterns.WEB_URL goes on to the host check. Anything else, such as "abc", gives the
     * enter_valid_url toast.
     */
    public void downloadMedia(View view) {
        String url = etText.getText().toString();
        if (url.equals("")) {
            Utils.setToast(instagramActivity, getResources().getString(R.string.enter_url));
        } else if (Patterns.WEB_URL.matcher(url).matches()) {
            getInstagramData();
        } else {
            Utils.setToast(instagramActivity, getResources().getString(R.string.enter_valid_url));
        }
    }

    private void getInstagramData() {
        try {
            URL url;
            Utils.createFileFolder();
            url = new URL(etText.getText().toString());
            String host = url.getHost();
            Log.e("initViews: ", host);
            if (host.contains(strInsta)) {
                callDownload(etText.getText().toString());
            } else {

                Utils.setToast(instagramActivity, getResources().getString(R.string.enter_valid_url));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the app's package name to Utils.openApp, which decides how to open it.
     */
    public void openApplication(View view) {
        Utils.openApp(instagramActivity, "com.instagram.android");
    }

    /**
     * The user list is a one-row grid turned horizontal, so it scrolls sideways. The stories list
     * is a three-column vertical grid. When the login flag is already set, the heading changes and
     * the stories tray is requested at once; otherwise only the toggle icon is set.
     */
    public void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(instagramActivity, 1);
        RVUserList.setLayoutManager(gridLayoutManager);
        RVUserList.setNestedScrollingEnabled(false);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        LLStories.setVisibility(View.VISIBLE);

        if (Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
            layoutCondition();
            callStoriesApi();
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);
        } else {
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);
        }
        // The login row and this second layout both route to InstLogin, so either tap toggles
        // login state.
        LLLoginInstagram.setOnClickListener(this::InstLogin);

        GridLayoutManager gridstories = new GridLayoutManager(instagramActivity, 3);
        RVStories.setLayoutManager(gridstories);
        RVStories.setNestedScrollingEnabled(false);
        gridstories.setOrientation(RecyclerView.VERTICAL);
    }

    /**
     * Confirmation shown only when already logged in. It is neither cancelable nor closed by an
     * outside touch, so only its two buttons close it. Submit dismisses it first and then calls
     * dialog_yes, which logs out.
     */
    private void dialogLogin() {
        final Dialog custReelDialog;

        custReelDialog = new Dialog(instagramActivity, R.style.UploadDialog);
        custReelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custReelDialog.setCancelable(false);
        custReelDialog.setCanceledOnTouchOutside(false);
        custReelDialog.setContentView(R.layout.dialog_switch);
        custReelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView notNow = custReelDialog.findViewById(R.id.txt_notnow);
        TextView msg = custReelDialog.findViewById(R.id.msg);
        msg.setText(getActivity().getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
        TextView txt_submit = custReelDialog.findViewById(R.id.txt_submit);

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (custReelDialog != null) {
                    custReelDialog.dismiss();
                }
                dialog_yes();
            }
        });
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (custReelDialog != null) {
                    custReelDialog.dismiss();
                }
            }
        });
        custReelDialog.show();

    }

    /**
     * Acts as a toggle. When logged out, it opens the login screen with request code 100, whose
     * result onActivityResult handles. When logged in, it asks for confirmation before logging
     * out.
     */
    public void InstLogin(View vi) {
        if (!Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
            startActivityForResult(new Intent(instagramActivity, ActivityInstaLogin.class), 100);
        } else {
            dialogLogin();
        }
    }

    /**
     * Clears every stored login value: the flag, cookies, csrf, session id and user id in Prefs,
     * the WebView cookie store, and the temporary cookie string in iUtils.
     */
    public void dialog_yes() {
        Prefs.getInstance(instagramActivity).putBoolean("IsInstaLogin", false);
        Prefs.getInstance(instagramActivity).putString("Cookies", "");
        Prefs.getInstance(instagramActivity).putString("csrf", "");
        Prefs.getInstance(instagramActivity).putString("session_id", "");
        Prefs.getInstance(instagramActivity).putString("user_id", "");
        CookieManager.getInstance().removeAllCookie();
        iUtils.myInstagramTempCookies = "";

        // A failure clearing the second preference store is only logged, so logout still goes on
        // to update the UI.
        try {
            SharedPrefsForInstagram.getInstance().clearSharePrefs();
        } catch (Exception e) {
            Log.e("error::->", e.getMessage());
        }

        // Reads back the flag that was just set to false. In that case the toggle turns off, both
        // lists are hidden and the heading returns to the "view stories" text.
        if (Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);
        } else {
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);
            RVUserList.setVisibility(View.GONE);
            RVStories.setVisibility(View.GONE);
            tvViewStories.setText(instagramActivity.getResources().getText(R.string.view_stories));
        }
    }


    /**
     * Changes only the heading text. The request and list visibility are handled by the callers.
     */
    public void layoutCondition() {
        tvViewStories.setText(instagramActivity.getResources().getString(R.string.stories));

    }


    private ClipboardManager clipBoard;

    //paste from clipboard

    private void pasteText() {

        try {
            etText.setText("");
            // getStringExtra returns null when the extra is absent. The equals call below then
            // throws, and the catch block reads the clipboard instead.
            String pastedata = getActivity().getIntent().getStringExtra("CopyIntent");

            if (pastedata.equals("")) {
                // With no clip at all, only a debug line is logged and the field stays empty.
                if (!clipBoard.hasPrimaryClip()) {
                    Log.d(Utils.TAG, "PasteText");
                } else if (clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);

                    if (item.getText().toString().contains(strInsta))
                        etText.setText(item.getText().toString());
                } else {

                    ClipData item = clipBoard.getPrimaryClip();


                    CharSequence pasteData = item.getItemAt(0).getText().toString();

                    if (pasteData.toString().contains(strInsta))
                        etText.setText(item.getItemAt(0).getText().toString());

                }
            } else {
                if (pastedata.contains(strInsta)) {
                    etText.setText(pastedata);
                }
            }
        } catch (Exception e) {
            // Repeats the clipboard read without the hasPrimaryClip check. With no clip, the
            // description is null, this throws again, and that second failure is only logged.
            e.printStackTrace();
            try {
                if (clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);

                    if (item.getText().toString().contains(strInsta))
                        etText.setText(item.getText().toString());

                } else {

                    ClipData item = clipBoard.getPrimaryClip();


                    CharSequence pasteData = item.getItemAt(0).getText().toString();

                    if (pasteData.toString().contains(strInsta))
                        etText.setText(item.getItemAt(0).getText().toString());

                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Stores the activity, the text field and the WebView in static fields of
     * InstaDashboardActivity and Utils before sending the request, and builds a non-cancelable
     * progress dialog in Utils. Constant.showProgress is balanced by Constant.dismissProgress in
     * each instaObserver callback.
     */
    private void callDownload(String url) {
        try {
            if (!MyApplication.isNetworkAvailable(instagramActivity)) {
                Utils.setToast(instagramActivity, getResources().getString(R.string.no_net_conn));
            } else {
                if (basicApiUtils != null) {
                    InstaDashboardActivity.myselectedActivity = instagramActivity;
                    Utils.editText = etText;
                    Utils.webViewInsta = webViewInsta;
                    Utils.progressDralogGenaratinglink = new ProgressDialog(instagramActivity);
                    Utils.progressDralogGenaratinglink.setMessage(getResources().getString(R.string.genarating_download_link));
                    Utils.progressDralogGenaratinglink.setCancelable(false);
                    Constant.showProgress(instagramActivity);
                    String urlWR = getUrlWithoutParameters(etText.getText().toString()) + "?__a=1";
                    basicApiUtils.callResult(instagramActivity, instaObserver, urlWR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts two JSON formats. The choice is made by a substring search on the whole serialized
     * object. The first pass tries "items" before "graphql". If that pass throws, the catch block
     * tries again with "graphql" first, because a graphql response may also contain the text
     * "items". If both passes fail, the Downloads fallback gets the raw field text.
     */
    private final DisposableObserver<JsonObject> instaObserver = new DisposableObserver<JsonObject>() {

        @Override
        public void onNext(JsonObject jsonObject) {
            // Hides the loader as soon as data arrives, before parsing, so a parse failure does
            // not leave it showing.
            Constant.dismissProgress();
            try {
                // Because the search is on the serialized string, the key name anywhere in the
                // response, even inside a value, selects this branch.
                if (jsonObject.toString().contains("items")) {
                    Type itemType = new TypeToken<ItemModel>() {
                    }.getType();
                    // Only the first entry of the items array is used, so a multi-item response in
                    // this format yields one file.
                    ItemModel item = new Gson().fromJson(jsonObject.getAsJsonArray("items").get(0).toString(), itemType);
                    if (item != null) {
                        // A media type of 1 takes the image path; any other value is treated as a
                        // video and reads videoversions.
                        if (item.getMediatype() == 1) {
                            // Takes the first image candidate. The field is reset right after the
                            // save task starts because that task gets the URL as its argument.
                            photoUrl = item.getImageversions2().getCandidates().get(0).getUrl().toString();
                            saveInstaImage(photoUrl);
                            photoUrl = "";
                            etText.setText("");
                        } else {
                            videoUrl = item.getVideoversions().get(0).getUrl().toString();
                            new DownloadFile(instagramActivity).execute(Utils.ROOTDIRECTORYINSTA + getVideoFilenameFromURL(videoUrl), videoUrl);
                            videoUrl = "";
                            etText.setText("");
                        }
                    }
                } else if (jsonObject.toString().contains("graphql")) {

                    Type listType = new TypeToken<ResponseModel>() {
                    }.getType();
                    ResponseModel data = new Gson().fromJson(jsonObject.toString(), listType);
                    // A non-null sidecar means the post has several children, and each edge is
                    // saved in order. A null sidecar means a single media node.
                    EdgeSidecarToChildren edgeSidecarToChildren = data.getGraphql().getShortcodeMediaDataModel().getEdgeSidecarToChildren();

                    if (edgeSidecarToChildren != null) {
                        List<Edge> edgeList = edgeSidecarToChildren.getEdges();
                        // Each child is routed on its own, so a carousel mixing photos and videos
                        // starts one task per child.
                        for (int i = 0; i < edgeList.size(); i++) {
                            if (edgeList.get(i).getMediaModel().isVideo()) {
                                videoUrl = edgeList.get(i).getMediaModel().getVideoUrl();
                                new DownloadFile(instagramActivity).execute(Utils.ROOTDIRECTORYINSTA + getVideoFilenameFromURL(videoUrl), videoUrl);
                                etText.setText("");
                                videoUrl = "";
                            } else {
                                // Takes the last entry of the display resources list. For a list
                                // of three, that is index 2.
                                photoUrl = edgeList.get(i).getMediaModel().getDisplaySourceDataModels().get(edgeList.get(i).getMediaModel().getDisplaySourceDataModels().size() - 1).getSrc();
                                saveInstaImage(photoUrl);
                                photoUrl = "";
                                etText.setText("");
                            }
                        }
                    } else {
                        // Single-media post: the media node's own video flag chooses between the
                        // video download and the image save.
                        if (data.getGraphql().getShortcodeMediaDataModel().isVideo()) {
                            videoUrl = data.getGraphql().getShortcodeMediaDataModel().getVideoUrl();
                            new DownloadFile(instagramActivity).execute(Utils.ROOTDIRECTORYINSTA + getVideoFilenameFromURL(videoUrl), videoUrl);
                            videoUrl = "";
                            etText.setText("");
                        } else {
                            photoUrl = data.getGraphql().getShortcodeMediaDataModel().getDisplaySourceDataModels().get(data.getGraphql().getShortcodeMediaDataModel().getDisplaySourceDataModels().size() - 1).getSrc();
                            saveInstaImage(photoUrl);
                            photoUrl = "";
                            etText.setText("");

                        }
                    }
                }
            } catch (Exception e) {

                // Second pass with "graphql" checked first. It is reached when the first pass
                // threw, for example when "items" matched text inside a graphql response and
                // getAsJsonArray failed.
                try {
                    if (jsonObject.toString().contains("graphql")) {
                        Type listType = new TypeToken<ResponseModel>() {
                        }.getType();
                        ResponseModel data = new Gson().fromJson(jsonObject.toString(), listType);
                        EdgeSidecarToChildren edgeSidecarToChildren = data.getGraphql().getShortcodeMediaDataModel().getEdgeSidecarToChildren();

                        if (edgeSidecarToChildren != null) {
                            List<Edge> edgeList = edgeSidecarToChildren.getEdges();
                            for (int i = 0; i < edgeList.size(); i++) {
                                if (edgeList.get(i).getMediaModel().isVideo()) {
                                    videoUrl = edgeList.get(i).getMediaModel().getVideoUrl();
                                    new DownloadFile(instagramActivity).execute(Utils.ROOTDIRECTORYINSTA + getVideoFilenameFromURL(videoUrl), videoUrl);
                                    etText.setText("");
                                    videoUrl = "";
                                } else {
                                    photoUrl = edgeList.get(i).getMediaModel().getDisplaySourceDataModels().get(edgeList.get(i).getMediaModel().getDisplaySourceDataModels().size() - 1).getSrc();
                                    saveInstaImage(photoUrl);
                                    photoUrl = "";
                                    etText.setText("");
                                }
                            }
                        } else {
                            if (data.getGraphql().getShortcodeMediaDataModel().isVideo()) {
                                videoUrl = data.getGraphql().getShortcodeMediaDataModel().getVideoUrl();
                                new DownloadFile(instagramActivity).execute(Utils.ROOTDIRECTORYINSTA + getVideoFilenameFromURL(videoUrl), videoUrl);
                                videoUrl = "";
                                etText.setText("");
                            } else {
                                photoUrl = data.getGraphql().getShortcodeMediaDataModel().getDisplaySourceDataModels().get(data.getGraphql().getShortcodeMediaDataModel().getDisplaySourceDataModels().size() - 1).getSrc();
                                saveInstaImage(photoUrl);
                                photoUrl = "";
                                etText.setText("");
                            }
                        }
                    }
                    else if (jsonObject.toString().contains("items")) {
                        Type itemType = new TypeToken<ItemModel>() {
                        }.getType();
                        ItemModel item = new Gson().fromJson(jsonObject.getAsJsonArray("items").get(0).toString(), itemType);
                        if (item != null) {
                            if (item.getMediatype() == 1) {
                                photoUrl = item.getImageversions2().getCandidates().get(0).getUrl().toString();
                                saveInstaImage(photoUrl);
                                photoUrl = "";
                                etText.setText("");
                            } else {
                                videoUrl = item.getVideoversions().get(0).getUrl().toString();
                                new DownloadFile(instagramActivity).execute(Utils.ROOTDIRECTORYINSTA + getVideoFilenameFromURL(videoUrl), videoUrl);
                                videoUrl = "";
                                etText.setText("");
                            }
                        }
                    }
                } catch (Exception c) {
                    c.printStackTrace();

                    // Last resort once both parses have failed: the Downloads class receives the
                    // URL still in the field.
                    new Downloads().DownloadVideo(etText.getText().toString());
                }
            }
        }

        // A failed request takes the same fallback as a failed parse, using the current field
        // text.
        @Override
        public void onError(Throwable e) {
            Constant.dismissProgress();
            e.printStackTrace();
            new Downloads().DownloadVideo(etText.getText().toString());
        }

        @Override
        public void onComplete() {
            Constant.dismissProgress();
        }
    };

    /**
     * Rebuilds the URI from scheme, authority, path and fragment with a null query, so only the
     * query is removed. A syntax error shows the invalid-URL toast and yields "".
     */
    private String getUrlWithoutParameters(String text) {
        try {
            URI uri = new URI(text);
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.setToast(instagramActivity, getResources().getString(R.string.enter_valid_url));
        }
        return "";
    }

    public static String getImageFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return String.valueOf(System.currentTimeMillis()) + ".png";
        }
    }

    /**
     * Same as the image version, but the fallback name ends in ".mp4".
     */
    public static String getVideoFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return String.valueOf(System.currentTimeMillis()) + ".mp4";
        }
    }

    /**
     * Disposing stops further post, story and story-detail callbacks from reaching views after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instaObserver.dispose();
        storyObserver.dispose();
        storyDetailObserver.dispose();
    }

    /**
     * Reacts only to request code 100 with RESULT_OK. It re-reads the login flag rather than
     * trusting the result code, and loads stories only when the flag is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    if (Prefs.getInstance(instagramActivity).getBoolean("IsInstaLogin")) {
                        SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);
                        layoutCondition();
                        callStoriesApi();
                    } else {
                        SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loader and hides the login row while logged in. The request is sent only with
     * network and a non-null basicApiUtils; without network the loader is hidden again.
     */
    private void callStoriesApi() {

        // Shown before the network check; the offline branch hides it again.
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
            } else {
                if (basicApiUtils != null) {
                    prLoadingBar.setVisibility(View.VISIBLE);
                    // Authenticates with the cookie string built from the stored user id and
                    // session id. If either was never stored, its part is empty.
                    basicApiUtils.getStories(storyObserver,
                            strDS + Prefs.getInstance(instagramActivity).getString("user_id", "") + strSession + Prefs.getInstance(instagramActivity).getString("session_id", "")
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the user row from the tray. Entries with a null full name are left out, and an entry
     * that throws while being read is skipped so that the rest still load. Tapping a user requests
     * that user's stories by pk.
     */
    private DisposableObserver<StoryModel> storyObserver = new DisposableObserver<StoryModel>() {
        @Override
        public void onNext(StoryModel model) {
            RVUserList.setVisibility(View.VISIBLE);
            prLoadingBar.setVisibility(View.GONE);
            try {
                ArrayList<TrayModel> usersList = new ArrayList<>();

                for (int i = 0; i < model.getTray().size(); i++) {
                    try {
                        // skip consecutive entries of the same user
                        long current = model.getTray().get(i).getUser().getPk();
                        // Compares only with the entry just before. For pks 5, 5, 7, 5 the kept
                        // entries are 5, 7, 5.
                        if (i > 0) {
                            long previous = model.getTray().get(i - 1).getUser().getPk();
                            if (current != previous) {

                                if (model.getTray().get(i).getUser().getFullname() != null) {
                                    usersList.add(model.getTray().get(i));
                                }
                            }
                        } else {
                            if (model.getTray().get(i).getUser().getFullname() != null) {
                                usersList.add(model.getTray().get(i));
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    usersListAdapter = new UsersListAdapter(instagramActivity, usersList, new UserListListner() {
                        @Override
                        public void userListClick(int i, TrayModel model) {
                            // The user's pk is sent as a string, and the result arrives in
                            // storyDetailObserver.
                            callStoriesDetailApi(String.valueOf(model.getUser().getPk()));
                        }
                    });
                    RVUserList.setAdapter(usersListAdapter);
                    usersListAdapter.notifyDataSetChanged();
                }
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

    public void userListClick(int i, TrayModel model) {

    }

    /**
     * Same network and null checks as callStoriesApi, but it sends the tapped user's id along with
     * the cookie string. When offline it shows a toast without touching the loader.
     */
    private void callStoriesDetailApi(String userId) {
        try {
            if (!MyApplication.isNetworkAvailable(instagramActivity)) {
                Utils.setToast(instagramActivity, instagramActivity.getResources().getString(R.string.no_net_conn));
            } else {
                if (basicApiUtils != null) {
                    prLoadingBar.setVisibility(View.VISIBLE);
                    basicApiUtils.getFullDetailFeed(storyDetailObserver, userId,
                            strDS + Prefs.getInstance(instagramActivity).getString("user_id", "") + strSession + Prefs.getInstance(instagramActivity).getString("session_id", "")
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the stories grid from the first reel in the response only. Each item's callbacks route
     * downloads, previews and deletions.
     */
    private final DisposableObserver<ReelsMedia> storyDetailObserver = new DisposableObserver<ReelsMedia>() {

        @Override
        public void onNext(ReelsMedia reelsMedia) {
            RVStories.setVisibility(View.VISIBLE);
            prLoadingBar.setVisibility(View.GONE);
            try {
                storiesAdapter = new StoriesListAdapter(instagramActivity,
                        reelsMedia.getReelsMedia().get(0).getItems(), new StoriesListAdapter.StoryListner() {
                    @Override
                    public void startDownload(ItemsItem itemsItem) {

                    }

                    @Override
                    public void startDownload(ItemsItem itemsItem, View v) {
                        try {
                            v.setVisibility(View.GONE);
                            if (itemsItem.getMediaType() == 2) {
                                new DownloadFile(instagramActivity).execute(
                                        Utils.ROOTDIRECTORYINSTA + StoriesListAdapter.getVideoName(itemsItem), itemsItem.getVideoVersions().get(0).getUrl());
                                String path = Utils.ROOTDIRECTORYINSTA + StoriesListAdapter.getVideoName(itemsItem);

                                addVideo(instagramActivity, new File(path), StoriesListAdapter.getVideoName(itemsItem));

                            } else {
                                saveInstaImage(itemsItem.getImageVersions2().getCandidates().get(0).getUrl());
                            }
                            v.setVisibility(View.GONE);
                        } catch (Exception e) {
                            v.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void showItem(ItemsItem itemsItem, String FileName, boolean isLocal, String filepath) {
                        // Previews the remote media without saving it. Type 2 opens the player
                        // with the first video URL; other types open the image screen with the
                        // first candidate. Both screens use the "PathVideo" extra.
                        if (itemsItem.getMediaType() == 2) {
                            Intent intent = new Intent(context, PlayerActivity.class);
                            intent.putExtra("PathVideo", itemsItem.getVideoVersions().get(0).getUrl());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ImageActivity.class);
                            intent.putExtra("PathVideo", itemsItem.getImageVersions2().getCandidates().get(0).getUrl());
                            context.startActivity(intent);

                        }
                    }

                    @Override
                    public void delete(ItemsItem itemsItem, String FileName, boolean isLocal, String filepath) {
                        // FileName is used as a file path. The list refreshes only when a file
                        // existed there and a delete was attempted; if nothing existed, nothing
                        // changes.
                        AlertDialog dialog = new AlertDialog.Builder(context)
                                .setTitle("Delete story")
                                .setMessage("Are you sure you want to delete?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        File file = new File(FileName);
                                        if (file.exists()) {
                                            file.delete();

                                            storiesAdapter.notifyDataSetChanged();
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        // The buttons are colored only after show(), because AlertDialog.getButton
                        // returns null until the dialog has been created.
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
     * Starts a new AsyncTask for each URL, so saves of several images run independently.
     */
    private void saveInstaImage(String photoUrl) {
        new getBitmap().execute(photoUrl);
    }

    /**
     * Blocking network call, so it must run off the main thread; getBitmap calls it from
     * doInBackground. It returns null on an IOException, and also when BitmapFactory cannot decode
     * the stream. The connection is disconnected after the stream is closed.
     */
    public static Bitmap getBitmapFromURL(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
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
     * Written by every getBitmap task, so with several tasks running it holds whichever bitmap was
     * stored last.
     */
    public Bitmap bitmap1 = null;

    /**
     * onPreExecute shows the loader, doInBackground downloads the bitmap, and onPostExecute on the
     * main thread saves, scans and registers it. When the bitmap is null, it only hides the loader
     * and saves nothing.
     */
    private class getBitmap extends AsyncTask<String, Void, Bitmap> {
        String photoUrl1 = null;

        @Override
        protected Bitmap doInBackground(String... url) {
            bitmap1 = getBitmapFromURL(url[0]);
            // The URL is kept so that onPostExecute can derive the file name from it.
            photoUrl1 = url[0];
            return bitmap1;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            prLoadingBar.setVisibility(View.GONE);
            if (bitmap != null) {
                bitmap1 = bitmap;
                // The saved name comes from the adapter's naming rule, so the stories grid can
                // match saved files by that name.
                String mediaName = StoriesListAdapter.getImageName(photoUrl1);
                File file = ImageUtils.saveImage(bitmap1, mediaName, Utils.ROOTDIRECTORYINSTA);
                ImageUtils.scanMedia(instagramActivity, file);
                // The refresh is posted with runOnUiThread because the scan callback arrives
                // through MediaScannerConnection and the adapter change touches views.
                addImage(instagramActivity, new File(file.getAbsolutePath()), mediaName, new AddmageVideoCallback() {
                    @Override
                    public void isDone(String uri, String mimetype) {
                        InstagramFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (storiesAdapter != null) {
                                    storiesAdapter.notifyDataSetChanged();
                                }


                            }
                        });
                    }
                });

                // The field and photoUrl are cleared only after a successful save; a failed
                // download leaves the link in place.
                photoUrl = "";
                etText.setText("");
            }
        }

        @Override
        protected void onPreExecute() {
            prLoadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Below Android Q the row records the absolute path in DATA. From Q onward the media provider
     * refuses DATA, and the scan alone registers the file. Either way, a scan follows and the
     * callback receives the scanned path with "i".
     */
    public static void addImage(Context context, File file, String name, AddmageVideoCallback addmageVideoCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ContentValues content = new ContentValues();

            content.put(MediaStore.Images.Media.TITLE, name);
            // The MIME type is always recorded as image/jpeg, whatever format ImageUtils wrote.
            content.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            content.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
            content.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);

        }
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        // The uri argument is unused. The callback receives the scanned file path
                        // and the tag "i".
                        addmageVideoCallback.isDone(path, "i");
                    }
                });


    }

    /**
     * Inserts a video row holding the absolute path, then scans the file. The callback receives
     * the scanned path and the tag "v".
     */
    public static void addVideo(Context context, File file, String name, AddmageVideoCallback addmageVideoCallback) {
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Video.Media.TITLE, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("TAG", "Finished scanning " + path + " New row: " + uri);
                        addmageVideoCallback.isDone(path, "v");
                    }
                });
    }


    /**
     * Same registration as the callback version, but the scan result is only logged. The row with
     * DATA is inserted below Android Q only: from Q onward the media provider refuses DATA.
     */
    public static void addVideo(Activity activity, File file, String name) {
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Video.Media.TITLE, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        // The ContentValues are filled on every version, but they are used only inside this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        MediaScannerConnection.scanFile(activity,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("TAG", "Finished scanning " + path + " New row: " + uri);
                    }
                });
    }

    /**
     * Callback for the media helpers. The first argument holds the scanned file path, and the
     * second holds "i" for images or "v" for videos as passed by the shown callers.
     */
    public interface AddmageVideoCallback {
        void isDone(String uri, String media);
    }
}
