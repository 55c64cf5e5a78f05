/*
 * Gson fills this from one element of an "items" answer. The media type decides which of the other
 * two fields to read: the picture sizes for type 1, the video versions for any other type.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.ImageVersions2;
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.VideoVersionsItem;

/**
 * One media item of an "items" answer: media type 1 is a picture, any other a video.
 */
public class ItemModel {

    /**
     * Reads as 0 when media_type is absent, which the type-1 rule treats as a video.
     */
    @SerializedName("media_type")
    private int mediatype;

    @SerializedName("image_versions2")
    private ImageVersions2 imageversions2;

    /**
     * Left null when the JSON has no video_versions, for example on a picture.
     */
    @SerializedName("video_versions")
    private List<VideoVersionsItem> videoversions;

    public int getMediatype() {
        return mediatype;
    }

    public ImageVersions2 getImageversions2() {
        return imageversions2;
    }

    public List<VideoVersionsItem> getVideoversions() {
        return videoversions;
    }
}
