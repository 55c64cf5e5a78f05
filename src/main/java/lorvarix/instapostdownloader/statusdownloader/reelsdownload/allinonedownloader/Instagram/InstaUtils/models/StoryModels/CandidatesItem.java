package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

public class CandidatesItem {

	@SerializedName("url")
	private String url;

	public String getUrl(){
		return url;
	}

	/**
	 * The name the post downloads (instawithlogin.Item) read the same URL by.
	 */
	public String geturl(){
		return url;
	}
}
