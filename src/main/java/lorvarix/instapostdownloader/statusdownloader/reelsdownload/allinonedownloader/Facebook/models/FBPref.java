package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last list of story owners, as JSON, so the stories row can be shown before the
 * server answers.
 */
public class FBPref {
    private final SharedPreferences preferences;

    public FBPref(Context context) {
        preferences = context.getSharedPreferences("FBPref", Context.MODE_PRIVATE);
    }

    public List<StoryModel> getSavedStories() {
        List<StoryModel> stories = new Gson().fromJson(preferences.getString("stories", "[]"),
                new TypeToken<List<StoryModel>>() {
                }.getType());
        return stories == null ? new ArrayList<>() : stories;
    }

    public void saveStories(List<StoryModel> stories) {
        preferences.edit().putString("stories", new Gson().toJson(stories)).apply();
    }
}
