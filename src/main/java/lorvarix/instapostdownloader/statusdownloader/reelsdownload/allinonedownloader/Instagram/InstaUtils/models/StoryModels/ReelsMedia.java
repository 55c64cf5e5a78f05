/*
 * Top-level Gson wrapper whose only key, reels_media, becomes a list of ReelsMediaItem; the list
 * is null when the key is absent.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReelsMedia {

	@SerializedName("reels_media")
	private List<ReelsMediaItem> reelsMedia;

	public void setReelsMedia(List<ReelsMediaItem> reelsMedia){
		this.reelsMedia = reelsMedia;
	}

	public List<ReelsMediaItem> getReelsMedia(){
		return reelsMedia;
	}
}
