package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post as Instagram's graphql answer gives it: {"graphql":{"shortcode_media":{...}}}.
 */
public class ModelInstagramResponse {

    @SerializedName("graphql")
    private Graphql modelGraphshortcode;

    public Graphql getModelGraphshortcode() {
        return modelGraphshortcode;
    }

    public static class Graphql {
        @SerializedName("shortcode_media")
        private Media shortcode_media;

        public Media getShortcode_media() {
            return shortcode_media;
        }
    }

    /**
     * The post itself, and each child of a carousel (edge_sidecar_to_children, null for a single
     * item). The Kotlin code reads the flag both as the field is_video and through isIs_video().
     */
    public static class Media {
        @SerializedName("is_video")
        public boolean is_video;
        @SerializedName("video_url")
        private String video_url;
        @SerializedName("display_resources")
        private List<DisplayResource> display_resources;
        @SerializedName("edge_sidecar_to_children")
        private ModelGetEdgetoNode edge_sidecar_to_children;
        @SerializedName("owner")
        private Owner owner;

        public boolean isIs_video() {
            return is_video;
        }

        public String getVideo_url() {
            return video_url;
        }

        /**
         * The picture's sizes, smallest first.
         */
        public List<DisplayResource> getDisplay_resources() {
            return display_resources;
        }

        public ModelGetEdgetoNode getEdge_sidecar_to_children() {
            return edge_sidecar_to_children;
        }

        public Owner getOwner() {
            return owner;
        }
    }

    public static class DisplayResource {
        @SerializedName("src")
        private String src;

        public String getSrc() {
            return src;
        }
    }

    public static class Owner {
        @SerializedName("username")
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
