package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One user's reel in the reels-media feed: the stories in order.
 */
public class ReelsMediaItem {

	@SerializedName("items")
	private List<ItemsItem> items;

	public List<ItemsItem> getItems(){
		return items;
	}
}
