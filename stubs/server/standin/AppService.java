/*
 * Stand-in for the app's own service at api.example (MyApplication.base_url):
 * /insta/service/api.php?x=<action> answers {"result":[...]} from what the test stored.
 *   get_all_frames_album  the frame albums of the app named by the form's app_id and package_name
 *   get_all_frames        the frames of that app's album named by the form's frames_album_id
 *   get_all_hashtags_main_category, get_all_hashtags_sub_category, get_all_hashtags
 *                         every hashtag category, sub-category and tag (the app filters them)
 * The pictures under https://api.example/insta/ are stored with StandInServer.media. Any other
 * path or action is not this site's: it answers null, so the host gives 404 unless another of its
 * sites knows it.
 */
package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppService implements StandInServer.Site {
    private final String appId;
    private final String packageName;
    private final List<Map<String, String>> albums = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> frames = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> categories = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> subCategories = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> hashtags = new CopyOnWriteArrayList<>();

    /** The service's frames belong to the app with this app_id and package name. */
    public AppService(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    public AppService album(String id, String name, String coverImage) {
        albums.add(item("frames_album_id", id, "frames_album_name", name, "cover_image", coverImage));
        return this;
    }

    public AppService frame(String albumId, String image, String imageThumb) {
        frames.add(item("frames_album_id", albumId, "image", image, "image_thumb", imageThumb));
        return this;
    }

    public AppService category(String name, String image) {
        categories.add(item("name", name, "image", image));
        return this;
    }

    public AppService subCategory(String mainCategoryName, String name) {
        subCategories.add(item("main_category_name", mainCategoryName, "name", name));
        return this;
    }

    public AppService hashtag(String subCategoryName, String name) {
        hashtags.add(item("sub_category_name", subCategoryName, "name", name));
        return this;
    }

    @Override
    public Response handle(Request request) {
        String action = request.query.get("x");
        if (!"/insta/service/api.php".equals(request.path) || action == null) {
            return null;
        }
        boolean ownApp = appId.equals(request.form.get("app_id")) && packageName.equals(request.form.get("package_name"));
        switch (action) {
            case "get_all_frames_album":
                return result(ownApp ? albums : List.of());
            case "get_all_frames":
                List<Map<String, String>> album = new ArrayList<>();
                for (Map<String, String> frame : frames) {
                    if (ownApp && frame.get("frames_album_id").equals(request.form.get("frames_album_id"))) {
                        album.add(frame);
                    }
                }
                return result(album);
            case "get_all_hashtags_main_category":
                return result(categories);
            case "get_all_hashtags_sub_category":
                return result(subCategories);
            case "get_all_hashtags":
                return result(hashtags);
            default:
                return null;
        }
    }

    private static Response result(List<Map<String, String>> items) {
        return Response.json(new Gson().toJson(Map.of("result", items)));
    }

    private static Map<String, String> item(String... keysAndValues) {
        Map<String, String> item = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            item.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return item;
    }
}
