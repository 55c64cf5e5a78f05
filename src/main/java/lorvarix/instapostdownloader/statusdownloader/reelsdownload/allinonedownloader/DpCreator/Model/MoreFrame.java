/*
 * Gson model of one frame entry, holding a full image string and a thumbnail string under the JSON
 * keys "image" and "image_thumb".
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so an instance can be put in a Bundle or Intent extra.
 */
public class MoreFrame implements Serializable {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("image_thumb")
    @Expose
    private String image_thumb;

    public String getImage() {
        return image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }
}
