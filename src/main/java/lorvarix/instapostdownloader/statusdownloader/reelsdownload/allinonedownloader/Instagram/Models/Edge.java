/*
 * One edge of a carousel in ResponseModel; its node has the same ShortcodeMedia shape as the post.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.Models;

import com.google.gson.annotations.SerializedName;

public class Edge {

    @SerializedName("node")
    private ResponseModel.ShortcodeMedia mediaModel;

    public ResponseModel.ShortcodeMedia getMediaModel() {
        return mediaModel;
    }
}
