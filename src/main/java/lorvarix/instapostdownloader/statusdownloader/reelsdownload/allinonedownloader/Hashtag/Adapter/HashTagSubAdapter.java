/*
 * Shows Hash_Sub_Cat entries as text-only rows, with every '#' removed from each name. A tap on a
 * row reaches the caller's click interface as the row position. The caller owns the list and
 * decides what that position means; the adapter only reads from it.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Hashtag.Model.Hash_Sub_Cat;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

public class HashTagSubAdapter extends RecyclerView.Adapter<HashTagSubAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference as given; changes made by the caller appear after it notifies the adapter.
     */
    List<Hash_Sub_Cat> list;
    RecycleViewClickInterface recycleViewClickInterface;

    public HashTagSubAdapter(Context context, List<Hash_Sub_Cat> list, RecycleViewClickInterface recycleViewClickInterface) {
        this.context = context;
        this.list = list;
        this.recycleViewClickInterface = recycleViewClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params and leaves
        // adding the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_sub_list, parent, false);
        return new HashTagSubAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Hash_Sub_Cat datum = list.get(position);

        // Every '#' is dropped: '#food' shows as 'food', and '##x#y' as 'xy'.
        holder.txtName.setText(datum.getName().replace("#",""));

        // The listener goes on the view with id click, not on the text view.
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The index is the one captured at bind time, matching the caller's list order.
                recycleViewClickInterface.onItemClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the name text and the tappable container once per created row.
     */
    public class MyViewHolder extends RecyclerView. ViewHolder{

        TextView txtName;
        RelativeLayout click;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);

            click = itemView.findViewById(R.id.click);

        }
    }
}
