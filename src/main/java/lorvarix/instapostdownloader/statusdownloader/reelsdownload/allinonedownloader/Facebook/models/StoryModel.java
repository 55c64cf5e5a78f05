package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models;

/**
 * One story owner's bucket: its id, the owner's name and profile picture, and the bucket id that
 * StoryHandeler.getStoriesDetails asks for.
 */
public class StoryModel {
    private final String id;
    private final String title;
    private final String profileUrl;
    private final String bucketId;

    public StoryModel(String id, String title, String profileUrl, String bucketId) {
        this.id = id;
        this.title = title;
        this.profileUrl = profileUrl;
        this.bucketId = bucketId;
    }

    public String getTitle() {
        return title;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getBucketId() {
        return bucketId;
    }
}
