/*
 * Gson target for a post's graphql JSON. graphql leads to shortcode_media, a ShortcodeMedia that
 * holds one picture, one video, or a carousel. A carousel's children are ShortcodeMedia again,
 * reached through EdgeSidecarToChildren and Edge. Any level missing from the JSON is left null, so
 * readers walk it with null checks.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post's graphql answer, {"graphql":{"shortcode_media":{...}}}, under the names that
 * InstagramFragment reads.
 */
public class ResponseModel {

    @SerializedName("graphql")
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }

    public static class Graphql {
        @SerializedName("shortcode_media")
        private ShortcodeMedia shortcodeMediaDataModel;

        public ShortcodeMedia getShortcodeMediaDataModel() {
            return shortcodeMediaDataModel;
        }
    }

    /**
     * The post, or one child of a carousel (edge_sidecar_to_children is null for a single item).
     */
    public static class ShortcodeMedia {
        /**
         * The field is named video while the JSON key is is_video; a missing key reads as false,
         * that is, a picture.
         */
        @SerializedName("is_video")
        private boolean video;
        @SerializedName("video_url")
        private String videoUrl;
        @SerializedName("display_resources")
        private List<DisplaySource> displaySourceDataModels;
        /**
         * Non-null marks a carousel; each child carries its own is_video, video_url and
         * display_resources.
         */
        @SerializedName("edge_sidecar_to_children")
        private EdgeSidecarToChildren edgeSidecarToChildren;

        public boolean isVideo() {
            return video;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * The picture's sizes, smallest first.
         */
        public List<DisplaySource> getDisplaySourceDataModels() {
            return displaySourceDataModels;
        }

        public EdgeSidecarToChildren getEdgeSidecarToChildren() {
            return edgeSidecarToChildren;
        }
    }

    public static class DisplaySource {
        @SerializedName("src")
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
