/*
 * Turns a pasted tweet link into a saved video. onCreateView wires the paste and download buttons.
 * DownloadVideo checks the box's text and shows a toast for the first problem it finds; otherwise
 * callVideosApi posts the id to the app's service through Volley. On a non-empty reply the first
 * video goes to DownloadFile and the box is cleared. The click handlers and network callbacks
 * reach the Activity through the static twitterActivity field, which each onCreateView overwrites.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.DownloadFile;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Utils.TwitterResponse;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Utils.VideoDownloader;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils;

/**
 * The tweet-link page: the link box, paste and download. The app's service lists the tweet's
 * videos, and the first one is saved in Utils.ROOTDIRECTORYTWITTER as <tweet id>.mp4.
 */
public class TwitterFragment extends Fragment implements VideoDownloader {

    /**
     * Every toast, progress dialog and request in this class uses this field. It is assigned in
     * onCreateView, before either button exists.
     */
    public static Activity twitterActivity;
    EditText etText;
    private ClipboardManager clipBoard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twitter, container, false);
        twitterActivity = getActivity();
        Utils.createFileFolder();
        clipBoard = (ClipboardManager) twitterActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        etText = view.findViewById(R.id.et_text);
        ImageView imPaste = view.findViewById(R.id.tv_paste);
        ImageView imDownload = view.findViewById(R.id.login_btn1);

        imPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteText();
            }
        });
        imDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadVideo();
            }
        });
        return view;
    }

    /**
     * Fills the box with the clipboard's text when it holds a tweet link.
     */
    private void pasteText() {
        ClipData clip = clipBoard.getPrimaryClip();
        // Each check guards the next one: the clip may be missing, empty, or hold no text (getText
        // returns null). Only text that yields a status id is pasted; otherwise the box keeps what
        // it had.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null
                && getVideoId(clip.getItemAt(0).getText().toString()) != null) {
            etText.setText(clip.getItemAt(0).getText().toString());
        }
    }

    @Override
    public void DownloadVideo() {
        String url = etText.getText().toString();
        if (url.equals("")) {
            Utils.setToast(twitterActivity, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            Utils.setToast(twitterActivity, getResources().getString(R.string.enter_valid_url));
        } else if (getVideoId(url) == null) {
            Utils.setToast(twitterActivity, getResources().getString(R.string.no_tweet_id));
        } else {
            callVideosApi(getVideoId(url));
        }
    }

    /**
     * The status id of a tweet link such as https://twitter.com/user/status/123?s=20, or null.
     */
    @Override
    public String getVideoId(String link) {
        Matcher matcher = Pattern.compile("/status(?:es)?/(\\d+)").matcher(link);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Sends a POST to base_url + "get_twitter_videos" with the tweet id and downloads the first
     * video of the "videos" list in the reply.
     */
    private void callVideosApi(String tweetId) {
        // Both listeners dismiss this first, so it closes on success and on failure alike.
        Constant.showProgress(twitterActivity);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MyApplication.base_url + "get_twitter_videos",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Constant.dismissProgress();
                        TwitterResponse twitterResponse = new Gson().fromJson(response, TwitterResponse.class);
                        // A missing "videos" list and an empty one both get the no_tweet_video
                        // toast. Otherwise only index 0 is saved, so a tweet with several videos
                        // yields one file.
                        if (twitterResponse.getVideos() == null || twitterResponse.getVideos().isEmpty()) {
                            Utils.setToast(twitterActivity, getResources().getString(R.string.no_tweet_video));
                        } else {
                            // The file name depends only on the tweet id, so saving the same tweet
                            // twice targets the same path, for example ROOTDIRECTORYTWITTER +
                            // "98765.mp4".
                            new DownloadFile(twitterActivity).execute(Utils.ROOTDIRECTORYTWITTER + tweetId + ".mp4",
                                    twitterResponse.getVideos().get(0).getUrl());
                            // The box is cleared only once a download has started, so a failed
                            // lookup leaves the link in place for another try.
                            etText.setText("");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Constant.dismissProgress();
                // Shows the VolleyError's text, which covers timeouts, network errors and non-2xx
                // replies alike.
                Toast.makeText(twitterActivity, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields of the POST body: app_id "3", this app's package name, and
                // the tweet id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "3");
                params.put("package_name", "" + twitterActivity.getPackageName());
                params.put("tweet_id", tweetId);
                return params;
            }
        };
        // Each download click builds a new request queue for this one request.
        Volley.newRequestQueue(twitterActivity).add(stringRequest);
    }
}
