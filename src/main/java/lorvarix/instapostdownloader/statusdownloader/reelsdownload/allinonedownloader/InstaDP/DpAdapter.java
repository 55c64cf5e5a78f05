/*
 * Renders search results as rows with a circular profile picture, a username, a full name and a
 * verified badge. Tapping a row opens ActivityLowQuality with that row's User object. Each Users
 * entry is unwrapped to its nested User before binding. An exception while binding is caught and
 * logged, so one bad entry does not stop the rest of the list.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.InstaDP;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.RecycleViewClickInterface;

public class DpAdapter extends RecyclerView.Adapter<DpAdapter.MyViewHolder> {
    /**
     * An Activity context lets startActivity run without FLAG_ACTIVITY_NEW_TASK.
     */
    Activity context;
    List<Users> list;
    RecycleViewClickInterface recycleViewClickInterface;

    public DpAdapter(Activity context, List<Users> list, RecycleViewClickInterface recycleViewClickInterface) {
        this.context = context;
        this.list = list;
        this.recycleViewClickInterface = recycleViewClickInterface;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_dp_user, parent, false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            // Each entry wraps its User. If the entry or its user is null, the outer catch logs
            // the error and the recycled row keeps its previous content.
            final Users.User model = this.list.get(position).getUser();


            // Loads the standard-size picture; ActivityLowQuality fetches the HD version later.
            Glide.with(this.context).load(model.getProfile_pic_url()).into(holder.story_icon);


            holder.user_name.setText(model.getUsername());
            holder.real_name.setText(model.getFull_name());
            try {
                // If this check throws, the inner catch keeps the click listener below from being
                // skipped.
                if (model.getIs_verified()) {
                    // INVISIBLE keeps the badge's space, so the name layout does not shift.
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.verifiedIcon.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            holder.story_object.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {
                        Intent intent = new Intent(
                                context, ActivityLowQuality.class);
                        // model is final so the anonymous listener can capture it; it travels as
                        // the 'user' extra that ActivityLowQuality casts back to Users.User.
                        intent.putExtra("user", model);
                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("errorPrint::->", e.toString());
        }
    }


    public int getItemCount() {
        // Row count always matches the list's size, so an empty result list gives an empty grid.
        return this.list.size();
    }

    /**
     * Looks up the picture, the two name fields, the badge and the tappable container once per
     * created row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView story_icon;
        ImageView verifiedIcon;

        TextView real_name , user_name;
        ConstraintLayout story_object;

        public MyViewHolder(View view) {
            super(view);
            story_icon = view.findViewById(R.id.image);
            real_name = view.findViewById(R.id.fullnameTv);
            user_name = view.findViewById(R.id.usernameTv);
            story_object = view.findViewById(R.id.story_object);
            verifiedIcon = view.findViewById(R.id.verifiedIcon);

        }

    }
}
