/*
 * Shows the standard profile picture of one search result, taken from the serializable 'user'
 * extra. On download it asks Instagram's web profile endpoint for the HD picture URL. A usable
 * reply opens ActivityDpImageShow with that URL. A network error, a reply without the expected
 * fields or a parse error shows the generic 'somthing' string as a toast. The Volley queue is
 * created in onCreate and stopped in onDestroy, which halts its dispatchers for this screen.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.InstaDP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.HashMap;
import java.util.Map;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.Prefs;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Constant;

import org.json.JSONObject;

public class ActivityLowQuality extends AppCompatActivity {

    LinearLayout download;
    ImageView photo_view;
    SpinKitView spinKitView;
    Users.User user;
    TextView tvLoading;
    /**
     * One queue per screen, created in onCreate and stopped in onDestroy; every download tap adds
     * its request here.
     */
    RequestQueue requestQueue;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Constant.addActivities("ActivityLowQuality",this);
        setContentView(R.layout.activity_low_quality);
        // Must be non-null, because the delayed image load and the download tap both dereference
        // it.
        user = (Users.User) getIntent().getSerializableExtra("user");
        photo_view = findViewById(R.id.photo_view);
        spinKitView = findViewById(R.id.spin_kit);
        tvLoading = findViewById(R.id.tvLoading);
        download = findViewById(R.id.ll);
        requestQueue = Volley.newRequestQueue(this);
        spinKitView.setVisibility(View.VISIBLE);
        tvLoading.setVisibility(View.VISIBLE);


        // The loading views stay up for a fixed 500 ms before Glide starts loading, unless the
        // screen has been left by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                spinKitView.setVisibility(View.GONE);
                tvLoading.setVisibility(View.GONE);
                // Glide is tied to this activity, so the load follows the activity's lifecycle.
                Glide.with(ActivityLowQuality.this).load(user.getProfile_pic_url()).into(photo_view);
            }
        }, 500);


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the username is sent; the HD picture URL comes back in the reply.
                getProfileApi(user.getUsername());
            }
        });
    }

    public void getProfileApi(String username) {

        // The username goes into the path as it is, with no encoding. The reply is handled on the
        // main thread by Volley's listeners.
        StringRequest request = new StringRequest(Request.Method.GET, "https://www.instagram.com/" + username + "/?utm_source=ig_web_copy_link?&__a=1&__d=1", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // This is a substring test on "user"; a reply without it gets the toast in the
                    // else. If graphql or its user object is absent, optJSONObject returns null and
                    // the chained call throws into the catch, which shows the same toast.
                    if (new JSONObject(response).toString().contains("user")) {
                        // optString returns an empty string when profile_pic_url_hd is missing,
                        // and the intent below is still sent with that empty value.
                        final String hdPicUrl = new JSONObject(response).optJSONObject("graphql").optJSONObject("user").optString("profile_pic_url_hd");

                        Intent intent = new Intent(
                                ActivityLowQuality.this, ActivityDpImageShow.class);
                        intent.putExtra("user", hdPicUrl);
                        // The intents built in DpAdapter and ActivityDpLoading put no searchString
                        // extra, so when this screen is opened from either one, null is forwarded.
                        intent.putExtra("searchString",  getIntent().getStringExtra("searchString"));
                        startActivity(intent);

                    } else {
                        // A reply whose text lacks 'user' gets the generic toast and opens
                        // nothing.
                        Toast.makeText(ActivityLowQuality.this, getString(R.string.somthing), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("Exception:-> ", e.toString());
                    Toast.makeText(ActivityLowQuality.this, getString(R.string.somthing), Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection failures, timeouts and error status codes end here with the same
                // toast as a bad reply.
                Log.e("onError:-> ", error.toString());
                Toast.makeText(ActivityLowQuality.this, getString(R.string.somthing), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }
        };
        // Each tap sends a fresh request on the screen's one queue, so repeated taps can open the
        // image screen more than once.
        requestQueue.add(request);
    }

    /**
     * Builds a cookie string from the stored user_id and session_id preferences, e.g.
     * 'ds_user_id=42; sessionid=abc;'. A missing preference leaves its value empty, giving
     * 'ds_user_id=; sessionid=;'.
     */
    public static String getCookie(Activity activity) {
        return "ds_user_id=" + Prefs.getInstance(activity).getString("user_id", "") + "; sessionid=" + Prefs.getInstance(activity).getString("session_id", "") + ";";
    }
}
