/*
 * Shows the sub categories that belong to one main category, picked by the "name" extra from the
 * previous screen. onCreate reads that extra, shows it as the title with each "#" replaced by a
 * space, and calls callApi. The request fetches every sub category at once; the listener parses
 * them all, keeps those whose main category name equals the extra exactly, and binds that subset
 * to a two-column grid. A tap opens TagDetailsActivity with the tapped sub category's name, "#"
 * again turned into spaces, as the "subname" extra.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Adapter.HashTagSubAdapter;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Model.Hash_Sub_Cat;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class HashTageSubCategoryActivity extends AppCompatActivity {

    TextView text;
    RequestQueue requestQueue;
    /**
     * Every sub category the server returns, unfiltered; only filteredList is shown.
     */
    List<Hash_Sub_Cat> list = new ArrayList<>();
    List<Hash_Sub_Cat> filteredList = new ArrayList<>();
    HashTagSubAdapter hashTagSubAdapter;
    RecyclerView list_view;
    /**
     * Kept with any "#" intact; the filter compares against this raw value, while only the title
     * drops the "#".
     */
    String name;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hash_tage_sub_category);
        list_view = findViewById(R.id.list_view);
        text= findViewById(R.id.text);
        back= findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        name= getIntent().getStringExtra("name");

        // Example: a name of "#travel" is shown as " travel".
        text.setText(name.replace("#", " "));
        callApi();
    }

    private void callApi() {
        requestQueue = Volley.newRequestQueue(this);
        // The endpoint returns the sub categories of all main categories; the filtering below
        // happens on the device.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, MyApplication.base_url + "get_all_hashtags_sub_category", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        Type listType = new TypeToken<List<Hash_Sub_Cat>>() {
                        }.getType();
                        try {
                            // Each element of "result" becomes a Hash_Sub_Cat; a missing "result"
                            // key throws JSONException and the method returns without a grid.
                            list = new Gson().fromJson(result.getJSONArray("result").toString(), listType);
                        } catch (JSONException e) {
                            Toast.makeText(HashTageSubCategoryActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Keep only the sub categories of the selected main category
                        for (int i = 0; i < list.size(); i++) {
                            // The match is exact and case-sensitive, and equals is called on each
                            // item's main category name, so every parsed item needs one. With name
                            // "#food", an item under "#food" is kept but one under "#Food" is not.
                            if (list.get(i).getMain_category_name().equals(name)) {
                                // filteredList only grows here. The adapter and the click handler
                                // share it, so click positions match the shown items.
                                filteredList.add(list.get(i));
                            }
                        }
                        // Two columns per row.
                        list_view.setLayoutManager(new GridLayoutManager(HashTageSubCategoryActivity.this, 2));

                        hashTagSubAdapter = new HashTagSubAdapter(HashTageSubCategoryActivity.this,filteredList, new RecycleViewClickInterface() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(HashTageSubCategoryActivity.this, TagDetailsActivity.class);
                                // Example: a sub category "#Beach" is sent as " Beach"; the next
                                // screen then strips the spaces.
                                intent.putExtra("subname",filteredList.get(position).getName().replace("#", " "));
                                startActivity(intent);
                            }
                        });
                        list_view.setAdapter(hashTagSubAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP failures arrive here; the grid stays without an adapter.
                Toast.makeText(HashTageSubCategoryActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue was created in callApi, which onCreate always calls.
        requestQueue.stop();
    }



}
