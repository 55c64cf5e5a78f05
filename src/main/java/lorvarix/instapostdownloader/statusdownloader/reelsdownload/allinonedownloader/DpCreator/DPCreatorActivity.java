/*
 * Shows a three-column grid of frame albums fetched from the server, and tapping an album opens
 * DpCreatorAvtivity2 with that album's id. onCreate binds the views, wires the back icon and
 * starts callApi. The reply listener fills resultList and then builds the adapter. The adapter's
 * click callback reads back from resultList by position, so the list and the adapter must stay in
 * step. The request queue is made inside callApi and stopped in onDestroy.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Adapter.CoverFrameAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Model.CoverFrames;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class DPCreatorActivity extends AppCompatActivity {
    ProgressBar progreees;
    ImageView back;
    /**
     * Stays null until a reply is parsed. The click handler indexes it by adapter position, so it
     * must be the same list that was handed to the adapter.
     */
    ArrayList<CoverFrames> resultList;
    RecyclerView recyclerViewImage;
    /**
     * Assigned in callApi and stopped in onDestroy. It holds only the queue from the most recent
     * call.
     */
    RequestQueue requestQueue;
    CoverFrameAdapter coverFrameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_scrollable);
        this.recyclerViewImage = findViewById(R.id.framerecycleview);
        this.progreees = findViewById(R.id.progreees);
       this.back=findViewById(R.id.back);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The request starts as soon as the views are bound, and the grid stays empty until the
        // reply arrives.
        callApi();
    }

    /**
     * Sends a POST to base_url + "get_all_frames_album" and parses the "result" array of the reply
     * into CoverFrames. The progress bar is hidden once the reply or its error arrives.
     */
    public void callApi() {
        progreees.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MyApplication.base_url + "get_all_frames_album",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            // If the reply is not a JSON object or has no "result" array, the
                            // error shows as a toast and the grid stays empty.
                            jsonObject = new JSONObject(response);
                            Type type = new TypeToken<List<CoverFrames>>() {
                            }.getType();
                            // Hidden before the array is read. If getJSONArray throws, the catch
                            // hides it again, so the bar never stays up after a reply.
                            progreees.setVisibility(View.GONE);
                            // Gson maps each element of "result" onto a CoverFrames by field name.
                            // For example, a reply of {"result":[{…},{…}]} yields two albums, and
                            // {"result":[]} yields an empty grid.
                            resultList = (new Gson()).fromJson(jsonObject.getJSONArray("result").toString(), type);
                            // Three columns, so seven albums fill two full rows and leave one
                            // album on the last row.
                            recyclerViewImage.setLayoutManager(new GridLayoutManager(DPCreatorActivity.this, 3));
                            coverFrameAdapter = new CoverFrameAdapter(DPCreatorActivity.this, resultList, new RecycleViewClickInterface() {
                                @Override
                                public void onItemClick(int Pos) {
                                    Intent moreintent = new Intent(DPCreatorActivity.this, DpCreatorAvtivity2.class);
                                    // The id travels under the key "album_id". DpCreatorAvtivity2
                                    // reads it under that same key and posts it as
                                    // frames_album_id.
                                    moreintent.putExtra("album_id", resultList.get(Pos).getFrames_album_id());
                                    startActivity(moreintent);
                                }
                            });
                            recyclerViewImage.setAdapter(coverFrameAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progreees.setVisibility(View.GONE);
                            // Concatenating with "" turns the exception into its toString text for
                            // the toast.
                            Toast.makeText(DPCreatorActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progreees.setVisibility(View.GONE);
                Toast.makeText(DPCreatorActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley sends these as form fields in the POST body. DpCreatorAvtivity2 sends the
                // same two fields, plus the album id.
                params.put("app_id", "3");
                params.put("package_name", "" + getPackageName());
                return params;
            }
        };
        // A new queue is made on each call, and the field keeps only the latest one.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so no request still queued is sent once the screen is
        // gone.
        requestQueue.stop();
    }
}
