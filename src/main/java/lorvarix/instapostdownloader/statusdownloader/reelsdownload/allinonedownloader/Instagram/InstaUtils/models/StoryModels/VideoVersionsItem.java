package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

public class VideoVersionsItem {

	@SerializedName("url")
	private String url;

	/**
	 * Names the saved story video: ROOTDIRECTORYINSTA + id + ".mp4".
	 */
	@SerializedName("id")
	private String id;

	public String getUrl(){
		return url;
	}

	/**
	 * The name the post downloads (instawithlogin.Item) read the same URL by.
	 */
	public String geturl(){
		return url;
	}

	public String getId(){
		return id;
	}
}
