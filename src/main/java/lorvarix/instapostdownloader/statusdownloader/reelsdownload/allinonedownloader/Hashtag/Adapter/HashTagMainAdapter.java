/*
 * Binds a list of Hashtag_Main items to RecyclerView rows. Each row shows an image loaded by Glide
 * and the item's name with every '#' removed. View holders look up their views once and are
 * reused. Binding fills a row from the list entry at that position and passes taps back to the
 * caller as that position, through the click interface.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Model.Hashtag_Main;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

public class HashTagMainAdapter extends RecyclerView.Adapter<HashTagMainAdapter.MyViewHolder> {

    Context context;
    /**
     * Stored exactly as the caller passed it, so later changes to the caller's list reach the rows
     * only once the caller notifies the adapter.
     */
    List<Hashtag_Main> list;
    RecycleViewClickInterface recycleViewClickInterface;

    public HashTagMainAdapter(Context context, List<Hashtag_Main> list, RecycleViewClickInterface recycleViewClickInterface) {
        this.context = context;
        this.list = list;
        this.recycleViewClickInterface = recycleViewClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Hashtag_Main datum = list.get(position);

        // The image address is plain concatenation onto MyApplication.img_url, so getImage() must
        // return a path relative to that base. centerCrop fills the view and trims whatever
        // overflows.
        Glide.with(context).load(MyApplication.img_url + datum.getImage()).centerCrop().into(holder.icon_latter);
        // replace strips every '#', not just a leading one: '#travel#2' shows as 'travel2'.
        holder.hashtagtext.setText(datum.getName().replace("#", ""));

        holder.linearylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound; the caller uses it to index
                // its own copy of the list.
                recycleViewClickInterface.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return list.size();
    }

    /**
     * Caches the image, text and tappable container, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView icon_latter;
        TextView hashtagtext;
        LinearLayout linearylayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            icon_latter = itemView.findViewById(R.id.icon_latter);
            hashtagtext = itemView.findViewById(R.id.hashtagtext);
            linearylayout = itemView.findViewById(R.id.linearylayout);

        }
    }
}
