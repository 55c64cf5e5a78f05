/*
 * Shows a list of CoverFrames records as thumbnail rows in a RecyclerView. Each row loads its
 * image with Glide from the shared MyApplication.img_url prefix joined to the record's
 * cover_image. A tap on the row's rel_gradiant layout is passed to the supplied
 * RecycleViewClickInterface as the row index only. The caller owns both the list and the click
 * handling, and the adapter only reads the list.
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

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Model.CoverFrames;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.MyApplication;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

public class CoverFrameAdapter extends RecyclerView.Adapter<CoverFrameAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference, not copied, and it must not be null because getItemCount and
     * onBindViewHolder call it directly; after changing it the caller must notify the adapter for
     * rows to refresh.
     */
    List<CoverFrames> list;
    RecycleViewClickInterface recycleViewClickInterface;

    public CoverFrameAdapter(Context context, List<CoverFrames> list, RecycleViewClickInterface recycleViewClickInterface) {
        this.context = context;
        this.list = list;
        this.recycleViewClickInterface = recycleViewClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets coverframelayout's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coverframelayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CoverFrames coverFrames = list.get(position);

        // The URL is a plain string concatenation with no separator added, so img_url and
        // cover_image together must form the full address; a null cover_image becomes the text
        // "null".
        Glide.with(context)
                .load(MyApplication.img_url + coverFrames.getCover_image())
                .into(holder.img);

        // The listener captures position as it was when this row was last bound, so a tap reports
        // that index rather than a freshly computed one.
        holder.rel_gradiant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewClickInterface.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up img and rel_gradiant once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
     */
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
