/*
 * One entry of the story tray's "tray" list. Gson fills only user and drops the entry's other
 * fields.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story;

import com.google.gson.annotations.SerializedName;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels.User;

public class TrayModel {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
