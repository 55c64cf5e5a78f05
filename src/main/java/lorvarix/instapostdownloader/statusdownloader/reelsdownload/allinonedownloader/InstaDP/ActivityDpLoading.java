/*
 * Searches users at MyApplication.search_url with MyApplication.searchString and parses the
 * 'users' array of the JSON reply with Gson. The results appear as a one-column grid through
 * DpAdapter. The CallFromUrl AsyncTask does the fetch. It starts on creation, and again when the
 * login screen returns with IsInstaLogin stored as true. It shows the progress views before the
 * request and hides them after. An empty, missing or unparsable reply shows the nodata view
 * instead. loginDialog offers a way to ActivityInstaLogin, whose result comes back to
 * onActivityResult under request code 100.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.InstaDP;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.ActivityInstaLogin;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class ActivityDpLoading extends AppCompatActivity {

    ImageView back;
    RecyclerView recyclerView;
    LottieAnimationView lottieAnimationView;
    Dialog dialog;
    TextView TextView1;
    TextView nodata;

    /**
     * Builds a dialog that cannot be cancelled, so the user must choose one of its two buttons. It
     * has no title and a transparent window background, so only the layout's own shape shows.
     */
    public void loginDialog() {
        dialog = new Dialog(ActivityDpLoading.this);
        Window window = dialog.getWindow();
        // Dialog.getWindow may return null, hence the guard.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A window feature must be requested before content is set, or the framework throws, so
        // this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_login);
        dialog.setCancelable(false);

        TextView txtSubmit = dialog.findViewById(R.id.txt_submit);
        TextView txtnotnow = dialog.findViewById(R.id.txt_notnow);

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // onActivityResult looks for request code 100 to decide whether to search again.
                startActivityForResult(new Intent(ActivityDpLoading.this, ActivityInstaLogin.class), 100);
            }
        });

        txtnotnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Declining login leaves this screen entirely.
                onBackPressed();
            }
        });

        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Registered so Constant.closeAllScreens can finish this screen after a save.
        Constant.addActivities("ActivityDpLoading",this);
        setContentView(R.layout.activity_dp_loading);

        recyclerView = findViewById(R.id.recyclerView);
        lottieAnimationView = findViewById(R.id.lottie);
        back = findViewById(R.id.back);
        nodata = findViewById(R.id.nodata);
        TextView1 = findViewById(R.id.TextView1);

        // Hidden at first; setProgress shows it once the fetch begins.
        TextView1.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first search starts as soon as the views are bound, and its result arrives in
        // onPostExecute on the main thread.
        new CallFromUrl().execute();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the loading text and animation; hideProgress reverses both.
     */
    public void setProgress() {
        TextView1.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        TextView1.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // The result code is ignored; only the stored login flag decides whether a new search
            // runs. Without it the screen stays as it was.
            if (Prefs.getInstance(this).getBoolean("IsInstaLogin")) {
                new CallFromUrl().execute();
            }
        }
    }

    /**
     * doInBackground returns the raw reply body, or null when both attempts fail. onPostExecute
     * turns that body into rows or the nodata view.
     */
    class CallFromUrl extends AsyncTask<String, Void, String> {
        /**
         * Set by whichever attempt succeeds; it stays null when both attempts fail.
         */
        String body;

        @Override
        protected void onPreExecute() {
            setProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urls) {
            try {
                // The body is capped at 10 MB (1024*1024*10 = 10,485,760 bytes). ignoreContentType
                // lets a JSON reply through, which Jsoup would otherwise reject as not HTML. A
                // fixed mobile browser user agent is sent with the request.
                body = Jsoup.connect(MyApplication.search_url + MyApplication.searchString)
                        .userAgent("Mozilla/5.0 (Linux; Android 11; SAMSUNG SM-A515F) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/15.0 Chrome/90.0.4430.210 Mobile Safari/537.36")
                        .maxBodySize(1024 * 1024 * 10)
                        .ignoreContentType(true)
                        .headers(getHeaders())
                        .method(Connection.Method.GET)
                        .execute()
                        .body();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("error::->", e.getMessage());
                try {
                    // Retry the request once
                    body = Jsoup.connect(MyApplication.search_url + MyApplication.searchString)
                            .userAgent("Mozilla/5.0 (Linux; Android 11; SAMSUNG SM-A515F) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/15.0 Chrome/90.0.4430.210 Mobile Safari/537.36")
                            .maxBodySize(1024 * 1024 * 10)
                            .ignoreContentType(true)
                            .headers(getHeaders())
                            .method(Connection.Method.GET)
                            .execute()
                            .body();

                } catch (Exception e1) {
                    // When this second attempt also fails, body stays null and that null goes to
                    // onPostExecute.
                    Log.e("error::->2", e1.getMessage());
                }
            }

            return body;
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onPostExecute(String result) {
            // Progress is hidden first, whatever the outcome.
            hideProgress();
            try {
                // A null result, meaning both fetches failed, ends in an exception that a catch
                // below absorbs. The screen then shows the nodata text and no rows.
                Log.e("Document::->", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This is a substring test on the whole serialized object, so 'users'
                    // appearing anywhere, as a key or inside a value, passes. A reply without that
                    // text shows nodata.
                    if (jsonObject.toString().contains("users")) {

                        Type userListType = new TypeToken<List<Users>>() {
                        }.getType();
                        // When 'users' is missing or is not an array, optJSONArray returns null
                        // and the toString call throws into the inner catch, which shows nodata.
                        final List<Users> usersList = new Gson().fromJson(jsonObject.optJSONArray("users").toString(), userListType);
                        // An empty array shows nodata and sets no adapter, so no rows appear.
                        if (usersList.size() <= 0) {
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            final DpAdapter dpAdapter = new DpAdapter(ActivityDpLoading.this, usersList, new RecycleViewClickInterface() {
                                @Override
                                public void onItemClick(int p) {

                                    Intent intent = new Intent(
                                            ActivityDpLoading.this, ActivityLowQuality.class);
                                    // The nested User object goes into the 'user' extra;
                                    // ActivityLowQuality reads it back with getSerializableExtra.
                                    intent.putExtra("user", usersList.get(p).getUser());
                                    startActivity(intent);
                                }
                            });
                            // A GridLayoutManager with a span count of 1 lays the results out in a
                            // single column.
                            recyclerView.setLayoutManager(new GridLayoutManager(ActivityDpLoading.this, 1));
                            recyclerView.setAdapter(dpAdapter);
                        }
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Parse failures end here: any JSON, Gson or null error shows nodata instead
                    // of rows.
                    hideProgress();
                    Log.e("Exception:-> ", e.toString());
                    nodata.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                nodata.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Headers sent with both attempts: any content type, English language preferences and
     * max-age=0, which asks for a freshly validated response.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("accept", "*/*");
        map.put("accept-language", "en-IN,en-US;q=0.9,en;q=0.8");
        map.put("cache-control", "max-age=0");
        return map;
    }
}
