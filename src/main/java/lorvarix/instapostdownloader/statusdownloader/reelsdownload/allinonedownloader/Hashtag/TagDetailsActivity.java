/*
 * Shows all hashtags of one sub category as a single string with a count, and lets the user copy
 * it, or copy it and open a site. onCreate binds the views, creates the Volley queue, reads
 * "subname" and removes every space from it, sets the title, starts callApi and wires four
 * buttons. callApi fetches every hashtag, appends the names whose sub category matches subname
 * ignoring case into the shared tags field, counts them, then hides the progress bar and shows the
 * tag layout. copytext puts the current tags on the clipboard; each of the three share buttons
 * calls it first and then opens a fixed web address.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Model.Allhashtag;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class TagDetailsActivity extends AppCompatActivity {

    RequestQueue requestQueue;
    List<Allhashtag> list = new ArrayList<>();
    TextView txtTags, txtTagCount, text;
    LinearLayout btn_instagram, btn_facebook, btn_twitter, btn_copy_tag, layout;
    ImageView back;

    /**
     * Starts as one space and is reset to one space before joining; copytext reads it at click
     * time, so copying before the response arrives puts just that space on the clipboard.
     */
    String tags = " ";
    /**
     * Incremented once per matching hashtag in callApi and shown in txtTagCount.
     */
    int tagCount = 0;
    String subname;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_details);
        txtTags = findViewById(R.id.txtTags);
        txtTagCount = findViewById(R.id.txtTagCount);
        text = findViewById(R.id.text);
        btn_instagram = findViewById(R.id.btn_instagram);
        progress = findViewById(R.id.progress);
        btn_facebook = findViewById(R.id.btn_facebook);
        btn_twitter = findViewById(R.id.btn_twitter);
        btn_copy_tag = findViewById(R.id.btn_copy_tag);
        layout = findViewById(R.id.layout);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Created before callApi runs, since callApi only adds to it; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        subname = getIntent().getStringExtra("subname");

        // Example: " Beach" becomes "Beach", and " Beach Life" becomes "BeachLife"; this is the
        // value matched against each hashtag's sub category.
        subname = subname.replace(" ", "");

        text.setText(subname);

        callApi();


        // Copies only, without opening anything.
        btn_copy_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copytext();


            }
        });


        btn_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying first puts the tags on the clipboard before the site opens.
                copytext();
                // ACTION_VIEW with a web address lets the system pick an app that can open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com"));
                startActivity(intent);
            }
        });

        btn_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copytext();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com"));
                startActivity(intent);
            }


        });

        btn_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copytext();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
                startActivity(intent);
            }


        });


    }


    private void callApi() {
        // Fetches every hashtag of every sub category; the filtering below happens on the device.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, MyApplication.base_url + "get_all_hashtags", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject finalResult) {
                        Type listType = new TypeToken<List<Allhashtag>>() {
                        }.getType();
                        try {
                            // Each element of "result" becomes an Allhashtag; a missing "result"
                            // key throws JSONException.
                            list = new Gson().fromJson(finalResult.getJSONArray("result").toString(), listType);
                        } catch (JSONException e) {
                            // The progress bar is hidden on a parse error as well, while the tag
                            // layout stays hidden.
                            progress.setVisibility(View.GONE);
                            Toast.makeText(TagDetailsActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tags = " ";
                        // Join the tags of the selected sub category and count them
                        for (int i = 0; i < list.size(); i++) {
                            // Case is ignored, so a subname of "BeachLife" matches a sub category
                            // name of "beachlife".
                            if (list.get(i).getSub_category_name().equalsIgnoreCase(subname)) {
                                // Names are joined with no separator added: with names "#sun" and
                                // "#sea", tags becomes " #sun#sea".
                                tags = tags + list.get(i).getName();
                                tagCount = tagCount + 1;
                            }
                        }

                        if (tags.length() > 0) {
                            progress.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);

                        }
                        txtTags.setText(tags);
                        // Example: three matches show "3 TAGS".
                        txtTagCount.setText(tagCount + " " + "TAGS");

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the progress bar is hidden and the tag layout stays hidden.
                progress.setVisibility(View.GONE);
                Toast.makeText(TagDetailsActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        // Sends the request; the listeners above run later on the main thread.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so pending requests are not dispatched after the screen closes.
        requestQueue.stop();
    }

    public void copytext() {
        // CLIPBOARD_SERVICE returns the system ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "Copy" is only the clip's label; the copied text is whatever tags holds at the moment of
        // the click.
        ClipData clip = ClipData.newPlainText("Copy",tags);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}
