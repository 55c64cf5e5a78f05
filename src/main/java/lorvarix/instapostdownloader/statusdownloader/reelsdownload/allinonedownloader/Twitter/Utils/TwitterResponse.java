/*
 * Gson binds the "videos" JSON field to this list of TwitterDataModel entries; Serializable lets
 * the whole response go through Java serialization.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TwitterResponse implements Serializable {
    @SerializedName("videos")
    private List<TwitterDataModel> videos ;

    public List<TwitterDataModel> getVideos() {
        return videos;
    }

    public void setVideos(List<TwitterDataModel> videos) {
        this.videos = videos;
    }
}
