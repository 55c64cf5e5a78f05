/*
 * Shows a three-column grid of the frames in one album, fetched by posting the album id received
 * from DPCreatorActivity. Tapping a frame opens SaveFrameActivity and passes that frame's image
 * under "image_thumb". onCreate reads album_id before calling callApi, because getParams reads
 * that field when the request body is built. The reply listener fills FrameList and the adapter,
 * and the click callback indexes FrameList by position. The queue made in callApi is stopped in
 * onDestroy.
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

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Adapter.MoreFrameAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Model.MoreFrame;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class DpCreatorAvtivity2 extends AppCompatActivity {
    ProgressBar progreees;
    ImageView back;
    /**
     * Stays null until a reply is parsed. It is read by position in the click handler, so it must
     * be the list given to the adapter.
     */
    ArrayList<MoreFrame> FrameList;
    RecyclerView recyclerViewImage;
    RequestQueue requestQueue;
    MoreFrameAdapter moreFrameAdapter;
    /**
     * The "1" is replaced in onCreate by the intent extra. getStringExtra yields null when the
     * extra is absent.
     */
    String album_id = "1";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        requestQueue.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_creator_avtivity2);
        this.recyclerViewImage = findViewById(R.id.framerecycleview);
        this.back = findViewById(R.id.back);
        this.progreees = findViewById(R.id.progreees);
        // This must run before callApi, because getParams reads album_id when Volley builds the
        // body.
        album_id = getIntent().getStringExtra("album_id");
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        callApi();
    }

    public void callApi() {
        progreees.setVisibility(View.VISIBLE);
        // Calls a different endpoint from the album list, and the body carries the chosen album's
        // id as well.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MyApplication.base_url + "get_all_frames",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            Type type = new TypeToken<List<MoreFrame>>() {
                            }.getType();
                            // The list is parsed before the progress bar is hidden; a parse
                            // failure hides it in the catch below.
                            FrameList = (new Gson()).fromJson(jsonObject.getJSONArray("result").toString(), type);
                            progreees.setVisibility(View.GONE);
                            // Three columns, so ten frames fill three full rows and leave one
                            // frame on a fourth row.
                            recyclerViewImage.setLayoutManager(new GridLayoutManager(DpCreatorAvtivity2.this, 3));
                            moreFrameAdapter = new MoreFrameAdapter(DpCreatorAvtivity2.this, FrameList, new RecycleViewClickInterface() {
                                @Override
                                public void onItemClick(int Pos) {
                                    Intent moreintent = new Intent(DpCreatorAvtivity2.this, SaveFrameActivity.class);
                                    // SaveFrameActivity appends this value to
                                    // MyApplication.img_url to load the frame, and also stores it
                                    // in prefs as "thumb".
                                    moreintent.putExtra("image_thumb", FrameList.get(Pos).getImage());
                                    startActivity(moreintent);
                                }
                            });
                            recyclerViewImage.setAdapter(moreFrameAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progreees.setVisibility(View.GONE);
                            // The toast shows the exception's toString text.
                            Toast.makeText(DpCreatorAvtivity2.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure hides the progress bar and shows the error text in a
                // toast.
                progreees.setVisibility(View.GONE);
                Toast.makeText(DpCreatorAvtivity2.this, ""+error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "3");
                params.put("package_name", "" + getPackageName());
                // Sends the album id received from DPCreatorActivity. The key here differs from
                // the intent key "album_id".
                params.put("frames_album_id", album_id);
                return params;
            }
        };
        // A new queue is made per call; onDestroy stops the latest one.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
