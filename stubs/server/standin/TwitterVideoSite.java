/*
 * Part of the stand-in server (see StandInServer): the app's own service at api.example, for its
 * tweet-video lookup only: POST /insta/service/api.php?x=get_twitter_videos with the form field
 * tweet_id answers {"videos":[{"url":...}]} from the stored tweets (an empty list for a tweet
 * without video, 404 for a tweet it doesn't know). Other requests are left to the host's other
 * sites.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TwitterVideoSite implements StandInServer.Site {
    private final Map<String, List<String>> tweets = new ConcurrentHashMap<>();

    /** Stores a tweet with the URLs of its videos (none for a tweet without video). */
    public void tweet(String id, String... videoUrls) {
        tweets.put(id, List.of(videoUrls));
    }

    @Override
    public Response handle(Request request) throws Exception {
        if (!"POST".equals(request.method) || !request.path.equals("/insta/service/api.php")
                || !"get_twitter_videos".equals(request.query.get("x"))) {
            return null;
        }
        List<String> urls = tweets.get(request.form.getOrDefault("tweet_id", ""));
        if (urls == null) {
            return Response.text(404, "application/json", new JSONObject().put("error", "no such tweet").toString());
        }
        JSONArray videos = new JSONArray();
        for (String url : urls) {
            videos.put(new JSONObject().put("url", url));
        }
        return Response.json(new JSONObject().put("videos", videos));
    }
}
