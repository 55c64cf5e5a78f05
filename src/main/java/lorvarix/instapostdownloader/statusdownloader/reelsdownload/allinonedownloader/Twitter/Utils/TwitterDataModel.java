package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a tweet, as the app's service lists it in TwitterResponse.
 */
public class TwitterDataModel implements Serializable {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
