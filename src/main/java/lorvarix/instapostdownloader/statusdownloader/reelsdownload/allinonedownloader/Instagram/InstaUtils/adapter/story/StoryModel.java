package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reels-tray feed: one entry per user with stories.
 */
public class StoryModel {

    @SerializedName("tray")
    private List<TrayModel> tray;

    public List<TrayModel> getTray() {
        return tray;
    }
}
