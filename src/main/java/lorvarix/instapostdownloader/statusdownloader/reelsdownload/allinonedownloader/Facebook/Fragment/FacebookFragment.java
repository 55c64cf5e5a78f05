/*
 * Lets the user download Facebook media from a link and, when logged in, shows the saved story
 * owners and downloads their stories. A link comes from the host intent's "CopyIntent" extra or
 * the clipboard into the text field. The download button checks the link, CallGetFacebookData
 * fetches the page with Jsoup, and its og meta tags pick a video or image for DownloadFile;
 * otherwise the link is opened in FacebookLoginActivity or an alert is shown. The "IsFbLogin"
 * preference decides whether the stories row or the login button is shown. StoryHandeler's answers
 * arrive over EventBus in onStoriesEvent and onLogoutEvent while the view exists, between
 * onCreateView and onDestroyView.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Activity.FacebookLoginActivity;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Adapter.StoryAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.EventData;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.FBPref;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.StoryModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.StoryResModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.networklogics.StoryHandeler;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.DownloadFile;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Screen for downloading Facebook media from a pasted link, and for the logged-in stories list.
 * The static activity fields are set in onCreateView, refreshed in onResume and cleared in
 * onDestroy, and the dialogs and downloads use them as their context.
 */
public class FacebookFragment extends Fragment {

    public static Activity activity;
    LinearLayout LLOpenFaceBook;
    EditText etText;
    TextView tvViewStories;
    private ClipboardManager clipBoard;
    /**
     * Pasted or shared text is put in the field only when it contains this; an "fb.watch" link on
     * the clipboard is therefore not filled in automatically.
     */
    String strFacebook = "facebook.com";
    /**
     * Results of the latest page parse, shared with CallGetFacebookData; videoUrl and imgUrl keep
     * their value across parses until a queued download clears them.
     */
    public String videoUrl = "";
    public String imgUrl = "";
    public String ogUrl = "";
    ImageView imgFb , SwitchLogin;
    Dialog dialog;
    public static Activity facebookActivity;
    RecyclerView storyView;
    StoryAdapter storyAdapter;
    /**
     * The same list object handed to storyAdapter in callStoriesApi, so onStoriesEvent refills it
     * in place instead of replacing it.
     */
    List<StoryModel> list;
    StoryHandeler storyHandeler;
    ImageView imDownload , imPaste;
    LinearLayout LLStories , LLLoginFB;


    /**
     * Neither the back key nor a touch outside closes this dialog, so its one button, which opens
     * FacebookLoginActivity, is the only way out; it is shown for non-Facebook hosts and when a
     * page gives no media while logged out.
     */
    private void FbLoginAlert() {
        final Dialog custReelDialog = new Dialog(activity, R.style.UploadDialog);
        custReelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custReelDialog.setCancelable(false);
        custReelDialog.setCanceledOnTouchOutside(false);
        custReelDialog.setContentView(R.layout.dialog_alert_reel);
        custReelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout btnGotoLogin = custReelDialog.findViewById(R.id.btnGotoLogin);
        btnGotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (custReelDialog != null) {
                    custReelDialog.dismiss();
                }
                Intent intent = new Intent(activity, FacebookLoginActivity.class);
                startActivity(intent);
            }
        });
        custReelDialog.show();
    }

    /**
     * Confirming calls switchLoginOff, which clears the login flag. "Not now" only closes the
     * dialog.
     */
    private void dialogLogin() {
        final Dialog custReelDialog = new Dialog(activity, R.style.UploadDialog);
        custReelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custReelDialog.setCancelable(false);
        custReelDialog.setCanceledOnTouchOutside(false);
        custReelDialog.setContentView(R.layout.dialog_switch);
        custReelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txt_notnow = custReelDialog.findViewById(R.id.txt_notnow);
        TextView txt_submit = custReelDialog.findViewById(R.id.txt_submit);
        TextView msg = custReelDialog.findViewById(R.id.msg);
        // Read through getActivity(), so the fragment must still be attached when the dialog
        // opens.
        msg.setText(getActivity().getResources().getString(R.string.do_u_want_to_download_media_from_pvt2));


        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (custReelDialog != null) {
                    custReelDialog.dismiss();
                }
                switchLoginOff();
            }
        });
        txt_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (custReelDialog != null) {
                    custReelDialog.dismiss();
                }
            }
        });
        custReelDialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fb_video_downlaod, container, false);

        activity = getActivity();
        facebookActivity = getActivity();
        Utils.createFileFolder();
        etText = view.findViewById(R.id.et_text);
        tvViewStories = view.findViewById(R.id.tvViewStories);
        imDownload = view.findViewById(R.id.login_btn1);
        imgFb = view.findViewById(R.id.imgFb);
        imPaste = view.findViewById(R.id.tv_paste);
        storyView = view.findViewById(R.id.story_view);
        LLStories = view.findViewById(R.id.LLStories);
        LLLoginFB = view.findViewById(R.id.LLLoginFB);
        // Looked up in the host activity's views, not in this layout, so the host's layout must
        // contain it; initViews sets a listener on it without a null check.
        LLOpenFaceBook = getActivity().findViewById(R.id.LLOpenFaceBook);
        SwitchLogin = view.findViewById(R.id.SwitchLogin);

        // Registered before initViews asks for the stories, so no answer that comes early is lost.
        EventBus.getDefault().register(this);
        initViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        facebookActivity = getActivity();
        // Fetched again from the current activity, then pasteText clears the field before
        // refilling it, so text typed earlier is replaced by a Facebook link or left empty each
        // time the screen resumes.
        clipBoard = (ClipboardManager) facebookActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        pasteText();


    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView; EventBus throws when the same subscriber
        // is registered twice, so a view recreated without this unregister would fail there.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The statics are cleared only while they still point to this fragment's activity, so a
        // newer fragment that has already overwritten them keeps its values.
        if (facebookActivity == getActivity()) {
            activity = null;
            facebookActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Takes what StoryHandeler posts: the owners list, shown in the stories row as FBPref saved it,
     * and one owner's stories, each downloaded into the Facebook folder. Both come as ArrayLists,
     * so the element type tells them apart; an empty list (a failed request) changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoriesEvent(ArrayList<?> items) {
        for (Object item : items) {
            if (item instanceof StoryResModel) {
                StoryResModel media = (StoryResModel) item;
                // Type 1 is saved as a video whose path name gets ".mp4" if it lacks it; any other
                // type keeps the last path segment, e.g. ".../p/abc.jpg?x=1" gives "abc.jpg".
                String name = media.getType() == 1 ? getFilenameFromURL(media.getUrl(), ".mp4") : getImagenameFromURL(media.getUrl());
                new DownloadFile(activity).execute(Utils.ROOTDIRECTORYFACEBOOK + "/" + name, media.getUrl());
            }
        }
        // Only the first element is checked; storyAdapter stays null until callStoriesApi builds
        // it (logged in with a network), and until then an owners answer is not shown.
        if (!items.isEmpty() && items.get(0) instanceof StoryModel && storyAdapter != null) {
            list.clear();
            list.addAll(new FBPref(activity).getSavedStories());
            storyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * StoryHandeler's "logout": Facebook refused the stored session, so this logs out as the
     * toggle's "Yes" does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(EventData event) {
        switchLoginOff();
    }

    private void initViews() {

        // The stories request starts whatever the login flag says; with the flag on,
        // callStoriesApi below starts another one and builds the adapter.
        storyHandeler = new StoryHandeler(activity);
        storyHandeler.getStories(true);
        clipBoard = (ClipboardManager) facebookActivity.getSystemService(Context.CLIPBOARD_SERVICE);



        imDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadMedia(v);

            }
        });

        imPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteText();

            }
        });

        LLOpenFaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplication();

            }
        });
        imgFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLogin();

            }
        });


        // Placeholder heading: layoutCondition replaces it when logged in, and switchLoginOff
        // replaces it on logout.
        tvViewStories.setText("Download private post");


        // The saved login flag picks the layout: on shows the stories row, the heading and the
        // toggle as on; off hides the row and the heading and shows the login image.
        if (Prefs.getInstance(getActivity()).getBoolean("IsFbLogin")) {
            layoutCondition();
            callStoriesApi();
            storyView.setVisibility(View.VISIBLE);
            imgFb.setVisibility(View.GONE);
            tvViewStories.setVisibility(View.VISIBLE);

            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);

        } else {
            tvViewStories.setVisibility(View.GONE);
            storyView.setVisibility(View.GONE);
            imgFb.setVisibility(View.VISIBLE);

            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);

        }

        // The stories section is visible in both states; only what is inside it changes.
        LLStories.setVisibility(View.VISIBLE);

        LLLoginFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLogin();
            }
        });

    }

    /**
     * Points the login screen at the mobile Facebook home page. openTypedLink points it at the
     * typed link instead.
     */
    public void openApplication() {
        MyApplication.fbUrl = "https://m.facebook.com/";
        startActivity(new Intent(getActivity(), FacebookLoginActivity.class));
    }

    /**
     * Logged out, it opens the login screen with "reverse" set and finishes the host activity,
     * which takes this fragment with it; logged in, it asks through dialogLogin whether to switch
     * the login off.
     */
    public void facebookLogin() {

        if (!Prefs.getInstance(activity).getBoolean("IsFbLogin")) {

            startActivity(new Intent(activity, FacebookLoginActivity.class).putExtra("reverse", true));            activity.finish();

        } else {
           dialogLogin();
        }
    }



    /**
     * Clears the flag and then reads it back to set the views; with false stored, the else branch
     * runs, hiding the stories row, showing the login image and changing the heading, while list
     * and storyAdapter are left as they are.
     */
    public void switchLoginOff() {
        Prefs.getInstance(activity).putBoolean("IsFbLogin", false);


        if (Prefs.getInstance(activity).getBoolean("IsFbLogin")) {

            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);
            storyView.setVisibility(View.VISIBLE);
            imgFb.setVisibility(View.GONE);
        } else {
            SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);
            storyView.setVisibility(View.GONE);
            imgFb.setVisibility(View.VISIBLE);

            tvViewStories.setText("Download Faceboobk Stories from Account");
        }

    }


    /**
     * Checks run in order: empty text, then Patterns.WEB_URL, then getFacebookData; each failure
     * only shows a toast.
     */
    public void downloadMedia(View view) {
        String url = etText.getText().toString();
        if (url.equals("")) {
            Utils.setToast(facebookActivity, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            Utils.setToast(facebookActivity, getResources().getString(R.string.enter_valid_url));
        } else {
            getFacebookData();
        }
    }

    private void getFacebookData() {

        try {
            Utils.createFileFolder();
            // Text without a scheme, such as "facebook.com/x", can pass WEB_URL but makes URL
            // throw MalformedURLException. It is caught below and shown as an invalid link.
            URL obj = new URL(etText.getText().toString());
            String host = obj.getHost();
            if (host.contains("facebook.com") || host.contains("fb.watch")) {
                Constant.showProgress(facebookActivity);
                Log.e("link::->", etText.getText().toString());
                // The fetch uses the field's text as it is now; onPostExecute reads the field
                // again for its "reel" and "fb.watch" checks and clears it after a download.
                new CallGetFacebookData().execute(etText.getText().toString());
            } else {
                FbLoginAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.setToast(facebookActivity, getResources().getString(R.string.enter_valid_url));
        }
    }

    /**
     * Prefers the host intent's "CopyIntent" extra over the clipboard and fills the field only
     * when the chosen text contains strFacebook.
     */
    private void pasteText() {
        ClipData clip;
        ClipData.Item item;
        try {
            etText.setText("");
            String sharedText = getActivity().getIntent().getStringExtra("CopyIntent");
            // When the extra is absent, getStringExtra returns null and equals throws, so the
            // catch below is the path that reads the clipboard in that case; only an empty string
            // extra takes this branch.
            if (sharedText.equals("")) {

                if (!clipBoard.hasPrimaryClip()) {
                    Log.d(Utils.TAG,"PasteText");
                } else if (clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    clip = clipBoard.getPrimaryClip();
                    item = clip.getItemAt(0);
                    if (item.getText().toString().contains(strFacebook)) {
                        etText.setText(item.getText().toString());
                    }

                } else if (clipBoard.getPrimaryClip().getItemAt(0).getText().toString().contains(strFacebook)) {
                    etText.setText(clipBoard.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } else {
                if (sharedText.contains(strFacebook)) {
                    etText.setText(sharedText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Same clipboard read without the hasPrimaryClip check; with no clip the
                // description is null and the inner catch leaves the field empty.
                if (clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    clip = clipBoard.getPrimaryClip();
                    item = clip.getItemAt(0);
                    if (item.getText().toString().contains(strFacebook)) {
                        etText.setText(item.getText().toString());
                    }

                } else if (clipBoard.getPrimaryClip().getItemAt(0).getText().toString().contains(strFacebook)) {
                    etText.setText(clipBoard.getPrimaryClip().getItemAt(0).getText().toString());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        try {
            // Runs on every child fragment attach; any exception from it is dropped so the attach
            // still goes on.
            DownloadFragment.getFiles();
        } catch (Exception ignored) {

        }
        super.onAttachFragment(childFragment);
    }



    /**
     * Fetches the page for the link on a background thread and reads its og:url, og:video and
     * og:image meta tags on the main thread. The result fields are shared with the fragment; og:url
     * is cleared at the start of each parse, the media URLs once their download is queued.
     */
    class CallGetFacebookData extends AsyncTask<String, Void, Document> {
        Document facebookDoc;

        @Override
        public Document doInBackground(String... strings) {
            try {
                // On an IOException facebookDoc stays null and null is returned; onPostExecute
                // then fails on document.toString(), and its NullPointerException handler fails
                // each lookup in turn and ends in urlErrorAlert or FbLoginAlert.
                facebookDoc = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return facebookDoc;
        }

        @Override
        public void onPostExecute(Document document) {
            Constant.dismissProgress();
            // A page left before the fetch ended has no activity to open screens or dialogs on.
            if (!isAdded()) return;
            ogUrl = "";
            try{
                Log.e("document:->",document.toString());
                try {
                    // Jsoup's last() returns null when no tag matches, so a missing og:video makes
                    // attr throw and the catch reads og:url and og:image; a missing og:url fails
                    // there too, so the innermost catch reads og:image alone, and if that is also
                    // missing the NullPointerException reaches the outer handler.
                    ogUrl = document.select("meta[property=\"og:url\"]").last().attr("content");
                    videoUrl = document.select("meta[property=\"og:video\"]").last().attr("content");
                }catch (Exception e){
                    try{
                        ogUrl = document.select("meta[property=\"og:url\"]").last().attr("content");
                        imgUrl = document.select("meta[property=\"og:image\"]").last().attr("content");
                    }catch (Exception z){
                        imgUrl = document.select("meta[property=\"og:image\"]").last().attr("content");
                    }
                }

                // In this first pass a video wins over an image.
                if (!videoUrl.equals("")) {
                    try {
                        Log.e("videoUrl::->", videoUrl);
                        videoUrl = videoUrl.replaceAll("%3A", ":").replaceAll("%2F", "/").
                                replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
                        DownloadFile downloadFile = new DownloadFile(activity);
                        downloadFile.execute(Utils.ROOTDIRECTORYFACEBOOK + "/" + getFilenameFromURL(videoUrl, ".mp4"), videoUrl);
                        videoUrl = "";
                        etText.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!imgUrl.equals("")) {
                    if(!imgUrl.contains("fb.watch") && !etText.getText().toString().contains("fb.watch")) {
                        if(!etText.getText().toString().contains("reel")){
                            // Turns a literal "&amp;" left in the attribute value into "&".
                            imgUrl = imgUrl.replace("&amp;","&");
                            try {
                                Log.e("imgUrl::->", imgUrl);
                                DownloadFile downloadFile = new DownloadFile(activity);
                                downloadFile.execute(Utils.ROOTDIRECTORYFACEBOOK + "/" + getImagenameFromURL(imgUrl), imgUrl);
                                imgUrl = "";
                                etText.setText("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            // Fallback used in each no-media case: with an og:url the typed link
                            // opens in FacebookLoginActivity, otherwise logged-in users get
                            // urlErrorAlert and logged-out users FbLoginAlert.
                            if (!ogUrl.equals("")) {
                                openTypedLink();
                            } else {
                                if (Prefs.getInstance(activity).getBoolean("IsFbLogin")) {
                                    urlErrorAlert();
                                } else {
                                    FbLoginAlert();
                                }
                            }
                        }
                    }else{
                        if (!ogUrl.equals("")) {
                            openTypedLink();
                        } else {
                            if (Prefs.getInstance(activity).getBoolean("IsFbLogin")) {
                                urlErrorAlert();
                            } else {
                                FbLoginAlert();
                            }
                        }
                    }
                } else {
                    if (!ogUrl.equals("")) {
                        openTypedLink();
                    } else {
                        if (Prefs.getInstance(activity).getBoolean("IsFbLogin")) {
                            urlErrorAlert();
                        } else {
                            FbLoginAlert();
                        }
                    }
                }

            } catch (NullPointerException e){
                e.printStackTrace();

                // Parse again, trying the image tag first
                try {
                    // If og:image exists but og:url does not, imgUrl is already set when the next
                    // line throws, and the catches below then try og:url with og:video, then
                    // og:video alone.
                    imgUrl = document.select("meta[property=\"og:image\"]").last().attr("content");
                    ogUrl = document.select("meta[property=\"og:url\"]").last().attr("content");
                }catch (Exception e2){
                    try{
                        ogUrl = document.select("meta[property=\"og:url\"]").last().attr("content");
                        videoUrl = document.select("meta[property=\"og:video\"]").last().attr("content");
                    }catch (Exception e3){
                        try{
                            videoUrl = document.select("meta[property=\"og:video\"]").last().attr("content");
                        }catch (Exception ignored){
                            // ogUrl here holds what the first pass read before failing, or the
                            // empty reset value; the return skips the download block below because
                            // no media URL was found.
                            if (!ogUrl.equals("")) {
                                openTypedLink();
                            } else {
                                if (Prefs.getInstance(activity).getBoolean("IsFbLogin")) {
                                    urlErrorAlert();
                                } else {
                                    FbLoginAlert();
                                }
                            }
                            return;
                        }
                    }
                }




                try {

                    // In this second pass an image wins over a video, the reverse of the first
                    // pass; an image ruled out by the "fb.watch" or "reel" checks lets a found
                    // video be downloaded instead.
                    if (!imgUrl.equals("") && !imgUrl.contains("fb.watch") && !etText.getText().toString().contains("fb.watch") && !etText.getText().toString().contains("reel")) {
                        imgUrl = imgUrl.replace("&amp;","&");
                        try {
                            Log.e("imgUrl::->", imgUrl);
                            DownloadFile downloadFile = new DownloadFile(activity);
                            downloadFile.execute( Utils.ROOTDIRECTORYFACEBOOK + "/" + getImagenameFromURL(imgUrl), imgUrl);
                            imgUrl = "";
                            etText.setText("");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else if (!videoUrl.equals("")) {
                        try {
                            Log.e("videoUrl::->", videoUrl);
                            videoUrl = videoUrl.replaceAll("%3A", ":").replaceAll("%2F", "/").
                                    replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
                            DownloadFile downloadFile = new DownloadFile(activity);
                            downloadFile.execute( Utils.ROOTDIRECTORYFACEBOOK + "/" + getFilenameFromURL(videoUrl, ".mp4"), videoUrl);
                            videoUrl = "";
                            etText.setText("");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        if (!ogUrl.equals("")) {
                            openTypedLink();
                        } else {
                            if (Prefs.getInstance(activity).getBoolean("IsFbLogin")) {
                                urlErrorAlert();
                            } else {
                                FbLoginAlert();
                            }
                        }
                    }
                }catch (Exception e1){
                    if (!ogUrl.equals("")) {
                        openTypedLink();
                    } else {
                        if (Prefs.getInstance(activity).getBoolean("IsFbLogin")) {
                            urlErrorAlert();
                        } else {
                            FbLoginAlert();
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the typed link to FacebookLoginActivity through the static MyApplication.fbUrl, which
     * is set before the activity starts.
     */
    public void openTypedLink() {
        MyApplication.fbUrl = etText.getText().toString();
        startActivity(new Intent(getActivity(), FacebookLoginActivity.class));
    }

    public void urlErrorAlert() {
        // Kept in a field so the OK listener can dismiss it; the dialog cannot be cancelled, so OK
        // is the only way to close it, and a second call replaces the stored dialog.
        dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCancelable(false);
        TextView yes = dialog.findViewById(R.id.ok_btn);
        TextView text1 = dialog.findViewById(R.id.text1);
        text1.setText("There is issue with this url please tey diffrent url.");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public String getFilenameFromURL(String urls, String extension) {
        try {
            String name = new File(new URL(urls).getPath()).getName();
            return name.endsWith(extension) ? name : name + extension;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + extension;
        }
    }

    /**
     * Like getFilenameFromURL but adds no extension: ".../a/b.jpg?s=1" gives "b.jpg" and ".../a/b"
     * gives "b"; a malformed URL gives the millisecond count plus ".png".
     */
    public String getImagenameFromURL(String urls) {
        try {
            return new File(new URL(urls).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Starts a stories request, then, with a network, builds a new horizontal StoryAdapter over
     * FBPref's saved stories; without one it only shows a toast and storyAdapter keeps its old
     * value, null on the first call.
     */
    private void callStoriesApi() {
        storyHandeler = new StoryHandeler(activity);
        storyHandeler.getStories(true);
        try {

            if (!MyApplication.isNetworkAvailable(activity)) {
                Toast.makeText(activity, facebookActivity.getResources().getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();

            } else {
                FBPref pref = new FBPref(activity);
                list = pref.getSavedStories();
                storyAdapter = new StoryAdapter(activity, list, 1);
                storyView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                storyView.setAdapter(storyAdapter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on request code 100 with RESULT_OK; both branches start a stories request, and
     * with the login flag on it also sets the toggle on, sets the heading and rebuilds the stories
     * list through callStoriesApi.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    storyHandeler = new StoryHandeler(activity);
                    storyHandeler.getStories(true);

                    if (Prefs.getInstance(activity).getBoolean("IsFbLogin")) {

                        SwitchLogin.setImageResource(R.drawable.ic_toggle_button_on_01);
                        storyView.setVisibility(View.VISIBLE);
                        imgFb.setVisibility(View.GONE);
                        layoutCondition();
                        callStoriesApi();
                    } else {

                        storyHandeler = new StoryHandeler(activity);
                        storyHandeler.getStories(true);
                        SwitchLogin.setImageResource(R.drawable.ic_toggle_button_off_01);
                        storyView.setVisibility(View.GONE);
                        imgFb.setVisibility(View.VISIBLE);

                    }


                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the stories heading; called only where the login flag is on.
     */
    public void layoutCondition() {
        tvViewStories.setText(activity.getResources().getString(R.string.stories));
    }

}
