package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

/**
 * An Instagram account as the feeds name it: the owner of a story or post, or a user in the story
 * tray.
 */
public class User {

	@SerializedName("pk")
	private long pk;

	@SerializedName("username")
	private String username;

	@SerializedName("full_name")
	private String fullname;

	@SerializedName("profile_pic_url")
	private String profilepicurl;

	public long getPk(){
		return pk;
	}

	public String getUsername(){
		return username;
	}

	public String getFullname(){
		return fullname;
	}

	public String getProfilepicurl(){
		return profilepicurl;
	}
}
