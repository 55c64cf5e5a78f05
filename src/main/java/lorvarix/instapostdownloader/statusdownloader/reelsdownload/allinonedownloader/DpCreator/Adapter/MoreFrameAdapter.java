/*
 * Binds a list of MoreFrame items to thumbnail rows in a RecyclerView, in the same way as the
 * cover adapter, and reuses its coverframelayout row. Each item's image_thumb is appended to
 * MyApplication.img_url and loaded through Glide. Taps on the row's rel_gradiant view reach the
 * given RecycleViewClickInterface as a position only. The list is only read, so the caller must
 * notify the adapter after changing it.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Model.MoreFrame;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

public class MoreFrameAdapter extends RecyclerView.Adapter<MoreFrameAdapter.MyViewHolder> {

    Context context;
    ArrayList<MoreFrame> list;
    RecycleViewClickInterface recycleViewClickInterface;

    public MoreFrameAdapter(Context context, ArrayList<MoreFrame> list, RecycleViewClickInterface recycleViewClickInterface) {
        this.context = context;
        this.list = list;
        this.recycleViewClickInterface=recycleViewClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same coverframelayout row as the cover adapter, so both lists rely on the
        // img and rel_gradiant ids looked up in MyViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coverframelayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MoreFrame moreFrame = list.get(position);

        // Loads through the adapter's stored context rather than the row's; the URL is a bare join
        // of img_url and image_thumb, and a null thumb turns into the text "null".
        Glide.with(context)
                .load(MyApplication.img_url + moreFrame.getImage_thumb())
                .into(holder.img);

        holder.rel_gradiant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is passed on, as captured at the row's last bind, so the handler
                // must look the MoreFrame up in its own reference to the same list.
                recycleViewClickInterface.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each list element becomes one row, and an empty list shows no rows.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        RelativeLayout rel_gradiant;

        public MyViewHolder(View view) {
            super(view);

            img = view.findViewById(R.id.img);
            rel_gradiant = view.findViewById(R.id.rel_gradiant);
        }
    }
}
