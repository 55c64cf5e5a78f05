/*
 * Fetches the main hashtag categories from the server and shows them in a four-column grid.
 * onCreate wires the back button and calls callApi, which builds a Volley queue and posts one
 * request. The response listener parses the "result" array with Gson, replaces the list field, and
 * only then creates the adapter, so the grid stays empty until a response arrives. Tapping a cell
 * opens HashTageSubCategoryActivity with that category's name as the "name" extra, which the next
 * screen uses to filter its sub categories.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Adapter.HashTagMainAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Model.Hashtag_Main;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class HashTageActivity extends AppCompatActivity {

    /**
     * Created in callApi, not here; onDestroy stops it, and onCreate always calls callApi, so it
     * is set by then.
     */
    RequestQueue requestQueue;
    /**
     * Replaced as a whole by the parsed response; the click handler reads this field, so positions
     * index the same list the adapter was given.
     */
    List<Hashtag_Main> list = new ArrayList<>();
    RecyclerView grid;
    HashTagMainAdapter hashTagMainAdapter;
    ImageView back;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatching, so queued requests are no longer sent once the screen is
        // gone.
        requestQueue.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hash_tage);
        grid = findViewById(R.id.grid);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        callApi();
    }

    public void callApi() {

        requestQueue = Volley.newRequestQueue(this);
        // POST with a null body to the shared base URL plus a fixed path; the response must be a
        // JSON object holding a "result" array.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, MyApplication.base_url + "get_all_hashtags_main_category", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        Type listType = new TypeToken<List<Hashtag_Main>>() {
                        }.getType();
                        try {
                            // Gson maps each element of "result" into a Hashtag_Main; a missing or
                            // non-array "result" throws JSONException, handled below.
                            list = new Gson().fromJson(result.getJSONArray("result").toString(), listType);
                        } catch (JSONException e) {
                            Toast.makeText(HashTageActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                            // Returning here leaves the grid without an adapter, so nothing is
                            // shown.
                            return;
                        }

                        grid.setLayoutManager(new GridLayoutManager(HashTageActivity.this, 4));
                        hashTagMainAdapter = new HashTagMainAdapter(HashTageActivity.this, list, new RecycleViewClickInterface() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(HashTageActivity.this, HashTageSubCategoryActivity.class);
                                // The position comes from the adapter built on this same list;
                                // tapping the third cell gives position 2 and sends
                                // list.get(2).getName().
                                intent.putExtra("name", list.get(position).getName());
                                startActivity(intent);
                            }
                        });
                        grid.setAdapter(hashTagMainAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP failures arrive here; the toast shows the error's toString
                // text.
                Toast.makeText(HashTageActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(jsonObjectRequest);

    }
}
