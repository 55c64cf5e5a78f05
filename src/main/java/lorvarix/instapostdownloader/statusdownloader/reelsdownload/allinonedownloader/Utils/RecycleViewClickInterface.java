/*
 * Callback that receives the position of a clicked list item.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils;

public interface RecycleViewClickInterface {

    void onItemClick(int position);

}
