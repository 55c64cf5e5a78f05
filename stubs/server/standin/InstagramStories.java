/*
 * Stand-in for Instagram's app API at i.instagram.com, from the stories the test stored (picture,
 * video), for a session of InstagramLogins (else 401, or 403 for a session that is not stored) and
 * the app's user agent (else 400, as Instagram answers browsers):
 *   /api/v1/feed/reels_tray/                 {"tray":[{"id":pk,"user":{...}}]}, the users with stories
 *   /api/v1/feed/reels_media/?reel_ids=<pk>  {"reels_media":[{"id":pk,"user":{...},"items":[...]}]},
 *                                            empty for a user without stories
 * A story is media type 1 (image_versions2) or 2 (video_versions, with its cover in
 * image_versions2); its media are stored with StandInServer.media.
 */
package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class InstagramStories implements StandInServer.Site {
    private final InstagramLogins logins;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> reels = new LinkedHashMap<>();
    private final AtomicLong storyPk = new AtomicLong(3100000000000000000L);

    public InstagramStories(InstagramLogins logins) {
        this.logins = logins;
    }

    public synchronized InstagramStories user(long pk, String username, String fullName, String profilePicUrl) {
        users.put(String.valueOf(pk), Map.of("pk", pk, "username", username, "full_name", fullName, "profile_pic_url", profilePicUrl));
        return this;
    }

    public InstagramStories picture(long userPk, String url) {
        return story(userPk, 1, url, url);
    }

    public InstagramStories video(long userPk, String url, String coverUrl) {
        return story(userPk, 2, url, coverUrl);
    }

    private synchronized InstagramStories story(long userPk, int mediaType, String url, String coverUrl) {
        long pk = storyPk.incrementAndGet();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("pk", pk);
        item.put("id", pk + "_" + userPk);
        item.put("media_type", mediaType);
        item.put("image_versions2", Map.of("candidates", List.of(Map.of("url", coverUrl, "width", 1080, "height", 1920))));
        if (mediaType == 2) {
            item.put("video_versions", List.of(Map.of("id", String.valueOf(pk), "type", 101, "url", url)));
        }
        reels.computeIfAbsent(String.valueOf(userPk), u -> new ArrayList<>()).add(item);
        return this;
    }

    @Override
    public synchronized Response handle(Request request) {
        boolean tray = "/api/v1/feed/reels_tray/".equals(request.path);
        if (!tray && !"/api/v1/feed/reels_media/".equals(request.path)) {
            return null;
        }
        String agent = request.header("User-Agent");
        if (agent == null || !agent.startsWith("Instagram ")) {
            return Response.text(400, "application/json", "{\"message\":\"useragent mismatch\",\"status\":\"fail\"}");
        }
        Boolean session = logins.session(request);
        if (!Boolean.TRUE.equals(session)) {
            return Response.text(session == null ? 401 : 403, "application/json", "{\"message\":\"login_required\",\"status\":\"fail\"}");
        }
        List<Object> answer = new ArrayList<>();
        for (String pk : reels.keySet()) {
            if (tray || pk.equals(request.query.get("reel_ids"))) {
                Map<String, Object> reel = new LinkedHashMap<>(Map.of("id", Long.parseLong(pk), "user", users.get(pk)));
                if (!tray) {
                    reel.put("items", reels.get(pk));
                }
                answer.add(reel);
            }
        }
        return Response.json(new Gson().toJson(Map.of(tray ? "tray" : "reels_media", answer, "status", "ok")));
    }
}
