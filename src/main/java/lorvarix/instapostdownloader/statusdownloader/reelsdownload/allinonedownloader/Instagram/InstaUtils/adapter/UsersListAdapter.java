/*
 * A RecyclerView adapter that lists story users. Each row shows the user's full name and profile
 * picture. A tap on the row passes the row position and its TrayModel to the UserListListner given
 * to the constructor. The list is held by reference, so the owner must notify the adapter after
 * changing it.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.interfaces.UserListListner;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story.TrayModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.XxItemUserListBinding;

public class UsersListAdapter extends RecyclerView.Adapter<UsersListAdapter.ViewHolder> {
    private List<TrayModel> trayModelList;
    private Context context;
    private UserListListner userListListner;

    public UsersListAdapter(Context context, List<TrayModel> trayModelList, UserListListner userListListner) {
        this.context = context;
        this.trayModelList = trayModelList;
        this.userListListner = userListListner;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.xx_item_user_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Each TrayModel must have a non-null user, or binding throws.
        viewHolder.binding.realName.setText(trayModelList.get(i).getUser().getFullname());
        // thumbnail(0.2f) makes Glide show a version at 20% of the full size first, while the full
        // profile picture loads.
        Glide.with(context)
                .load(trayModelList.get(i).getUser().getProfilepicurl())
                .thumbnail(0.2f)
                .into(viewHolder.binding.storyIcon);
        // The lambda keeps the position from this bind. The position and model it reports are the
        // ones the row had when it was last bound.
        viewHolder.binding.RLStoryLayout.setOnClickListener(view -> userListListner.userListClick(i,trayModelList.get(i)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (trayModelList == null) {
            return 0;
        } else {
            return trayModelList.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        XxItemUserListBinding binding;

        public ViewHolder(XxItemUserListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }
}
