/*
 * Binds each StoryModel to an xx_item_user_list binding: the title goes into the name view, and
 * Glide loads the profile picture. A tap on a row creates a StoryHandeler for the activity and
 * requests that row's bucket id. The adapter reads the caller's list directly, so after changing
 * it the caller must call a notify method.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models.StoryModel;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.networklogics.StoryHandeler;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.databinding.XxItemUserListBinding;

/**
 * One row per story owner, with the owner's name and profile picture. A row asks for that owner's
 * stories; FacebookFragment downloads them when they arrive.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {
    private final Activity activity;
    private final List<StoryModel> storyModels;

    /**
     * type 1 is the owners row, the only kind there is; it is not stored.
     */
    public StoryAdapter(Activity activity, List<StoryModel> storyModels, int type) {
        // The list is kept by reference, not copied, so the caller's later changes show up here
        // once the caller notifies.
        this.activity = activity;
        this.storyModels = storyModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.xx_item_user_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Index i comes from RecyclerView and must be within the list, so the list must not shrink
        // without a notify call.
        StoryModel storyModel = storyModels.get(i);
        viewHolder.binding.realName.setText(storyModel.getTitle());
        // Glide tied to the activity stops the load when the activity is destroyed.
        Glide.with(activity).load(storyModel.getProfileUrl()).into(viewHolder.binding.storyIcon);
        // The listener is replaced on every bind, so a recycled row asks for its current owner's
        // bucket. Each tap makes a new StoryHandeler.
        viewHolder.binding.RLStoryLayout.setOnClickListener(view -> new StoryHandeler(activity).getStoriesDetails(storyModel.getBucketId()));
    }

    @Override
    public int getItemCount() {
        return storyModels.size();
    }

    /**
     * The view holder keeps the binding so onBindViewHolder can reach the row's views without
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        XxItemUserListBinding binding;

        public ViewHolder(XxItemUserListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
