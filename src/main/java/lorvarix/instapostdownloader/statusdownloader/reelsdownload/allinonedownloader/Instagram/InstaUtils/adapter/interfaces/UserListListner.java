package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.interfaces;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.adapter.story.TrayModel;

/**
 * A tapped row of the story tray: its position and its entry.
 */
public interface UserListListner {
    void userListClick(int position, TrayModel model);
}
