/*
 * Gson maps the "image_versions2" object here. candidates is null when the key is absent.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.StoryModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sizes of a picture, largest first.
 */
public class ImageVersions2 {

	@SerializedName("candidates")
	private List<CandidatesItem> candidates;

	public List<CandidatesItem> getCandidates(){
		return candidates;
	}
}
