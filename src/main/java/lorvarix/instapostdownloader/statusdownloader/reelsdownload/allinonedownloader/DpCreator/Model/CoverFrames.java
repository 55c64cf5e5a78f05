/*
 * Holds one frame album record that Gson fills from JSON. Its three string fields are a name, a
 * cover image path and an album id. It is Serializable, so it can be put into an Intent or Bundle.
 * The cover adapter reads only cover_image.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DpCreator.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoverFrames implements Serializable {

    @SerializedName("frames_album_name")
    @Expose
    private String frames_album_name;
    @SerializedName("cover_image")
    @Expose
    private String cover_image;
    @SerializedName("frames_album_id")
    @Expose
    private String frames_album_id;

    public String getFrames_album_name() {
        return frames_album_name;
    }

    public void setFrames_album_name(String frames_album_name) {
        this.frames_album_name = frames_album_name;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getFrames_album_id() {
        return frames_album_id;
    }

    public void setFrames_album_id(String frames_album_id) {
        this.frames_album_id = frames_album_id;
    }
}
