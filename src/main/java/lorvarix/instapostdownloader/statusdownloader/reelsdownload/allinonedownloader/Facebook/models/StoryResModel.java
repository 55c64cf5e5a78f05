package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models;

/**
 * One story's media. Type 0 is a photo, type 1 a video.
 */
public class StoryResModel {
    private final int type;
    private final String url;

    public StoryResModel(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
