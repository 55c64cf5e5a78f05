package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ImageVersions2;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.User;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.VideoVersionsItem;

/**
 * A post, or one child of a carousel (media type 8, children in carousel_media). Media type 2 is
 * a video, read from video_versions; anything else a picture, read from image_versions2. These
 * are the same shapes as a story's.
 */
public class Item {

    @SerializedName("code")
    private String code;
    @SerializedName("media_type")
    private int mediaType;
    @SerializedName("carousel_media_count")
    private int carouselMediaCount;
    @SerializedName("user")
    private User user;
    @SerializedName("carousel_media")
    private List<Item> carouselMedia;
    @SerializedName("video_versions")
    private List<VideoVersionsItem> videoVersions;
    @SerializedName("image_versions2")
    private ImageVersions2 imageVersions2;

    public String getCode() {
        return code;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getCarouselMediaCount() {
        return carouselMediaCount;
    }

    public User getUser() {
        return user;
    }

    public List<Item> getCarouselMedia() {
        return carouselMedia;
    }

    public List<VideoVersionsItem> getVideoVersions() {
        return videoVersions;
    }

    public ImageVersions2 getImageVersions2() {
        return imageVersions2;
    }
}
