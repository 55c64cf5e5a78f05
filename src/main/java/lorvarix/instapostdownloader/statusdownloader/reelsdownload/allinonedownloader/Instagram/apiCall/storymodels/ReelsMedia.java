/*
 * Top-level wrapper Gson fills from a JSON object's reels_media array; the list stays null when
 * that key is absent, and the getter returns the stored list itself.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.apiCall.storymodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ReelsMediaItem;

public class ReelsMedia {

    @SerializedName("reels_media")
    private List<ReelsMediaItem> reelsMedia;

    public void setReelsMedia(List<ReelsMediaItem> reelsMedia) {
        this.reelsMedia = reelsMedia;
    }

    public List<ReelsMediaItem> getReelsMedia() {
        return reelsMedia;
    }
}
