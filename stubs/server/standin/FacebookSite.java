/*
 * Part of the stand-in server (see StandInServer): www.facebook.com and m.facebook.com. A stored
 * post's page carries og:url, og:video and og:image meta tags; the home page holds the session's
 * fb_dtsg token in a hidden field (a login page without a session); /api/graphql/ answers the
 * story tray (doc_id 4031162807007190, paged by cursor) and one owner's stories (doc_id
 * 5377326785610945) for a session cookie with its token, and 403 without them.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FacebookSite implements StandInServer.Site {
    private static final String TRAY = "4031162807007190";
    private static final String BUCKET = "5377326785610945";

    private final Map<String, String[]> posts = new ConcurrentHashMap<>();
    /** c_user -> {xs, fb_dtsg}. */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final List<Owner> owners = new CopyOnWriteArrayList<>();

    /** Stores a post at path with its media (either may be null); returns the post's link. */
    public String post(String path, String videoUrl, String imageUrl) {
        posts.put(path, new String[]{videoUrl, imageUrl});
        return "https://www.facebook.com" + path;
    }

    /** Opens a session for the account id; returns its cookie header, as the login page sets it. */
    public String login(String cUser) {
        sessions.put(cUser, new String[]{UUID.randomUUID().toString(), "dtsg-" + UUID.randomUUID()});
        return "c_user=" + cUser + "; xs=" + sessions.get(cUser)[0];
    }

    /** Adds a story owner whose bucket the tray lists; its stories are added to the result. */
    public Owner owner(String bucketId, String name, String pictureUrl) {
        Owner owner = new Owner(bucketId, name, pictureUrl);
        owners.add(owner);
        return owner;
    }

    public static final class Owner {
        final String bucketId, name, pictureUrl;
        /** {"Photo" or "Video", url}. */
        final List<String[]> stories = new ArrayList<>();

        Owner(String bucketId, String name, String pictureUrl) {
            this.bucketId = bucketId;
            this.name = name;
            this.pictureUrl = pictureUrl;
        }

        public Owner photo(String url) {
            stories.add(new String[]{"Photo", url});
            return this;
        }

        public Owner video(String url) {
            stories.add(new String[]{"Video", url});
            return this;
        }
    }

    @Override
    public Response handle(Request request) throws Exception {
        String[] session = sessions.get(request.cookies.getOrDefault("c_user", ""));
        boolean loggedIn = session != null && session[0].equals(request.cookies.get("xs"));
        if ("GET".equals(request.method) && posts.containsKey(request.path)) {
            String[] media = posts.get(request.path);
            StringBuilder head = new StringBuilder(meta("og:url", "https://" + request.host + request.path));
            if (media[0] != null) head.append(meta("og:video", media[0]));
            if (media[1] != null) head.append(meta("og:image", media[1]));
            return Response.html("<html><head>" + head + "</head><body></body></html>");
        }
        if ("GET".equals(request.method) && request.path.equals("/")) {
            return Response.html(loggedIn
                    ? "<html><body><form><input type=\"hidden\" name=\"fb_dtsg\" value=\"" + session[1] + "\"></form></body></html>"
                    : "<html><body><form id=\"login_form\"><input name=\"email\"><input name=\"pass\"></form></body></html>");
        }
        if ("POST".equals(request.method) && request.path.equals("/api/graphql/")) {
            if (!loggedIn || !session[1].equals(request.form.get("fb_dtsg"))) {
                return Response.status(403);
            }
            // The web graphql endpoint sends its JSON as text/html, which is what Jsoup accepts.
            JSONObject variables = new JSONObject(request.form.getOrDefault("variables", "{}"));
            if (TRAY.equals(request.form.get("doc_id"))) {
                return Response.html(tray(variables.optString("cursor"), variables.optInt("bucketsCount", 50)).toString());
            }
            if (BUCKET.equals(request.form.get("doc_id"))) {
                return Response.html(bucket(variables.optString("bucketID")).toString());
            }
        }
        return null;
    }

    private static String meta(String property, String content) {
        return "<meta property=\"" + property + "\" content=\"" + content + "\">";
    }

    /** The owners after the cursor (their index as text; "" is the start), count at most. */
    private JSONObject tray(String cursor, int count) throws Exception {
        int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(owners.size(), from + count);
        JSONArray edges = new JSONArray();
        for (Owner owner : owners.subList(from, to)) {
            edges.put(new JSONObject().put("node", new JSONObject().put("id", owner.bucketId)
                    .put("story_bucket_owner", new JSONObject().put("name", owner.name))
                    .put("owner", new JSONObject().put("profile_picture", new JSONObject().put("uri", owner.pictureUrl)))));
        }
        JSONObject buckets = new JSONObject().put("edges", edges).put("page_info",
                new JSONObject().put("has_next_page", to < owners.size()).put("end_cursor", String.valueOf(to)));
        return new JSONObject().put("data", new JSONObject().put("node", new JSONObject().put("unified_stories_buckets", buckets)));
    }

    /** One owner's stories; an unknown bucket is null, as the real service answers. */
    private JSONObject bucket(String bucketId) throws Exception {
        Object bucket = JSONObject.NULL;
        for (Owner owner : owners) {
            if (owner.bucketId.equals(bucketId)) {
                JSONArray edges = new JSONArray();
                for (String[] story : owner.stories) {
                    JSONObject media = new JSONObject().put("__typename", story[0]);
                    if (story[0].equals("Photo")) {
                        media.put("image", new JSONObject().put("uri", story[1]));
                    } else {
                        media.put("playable_url_quality_hd", story[1]);
                    }
                    edges.put(new JSONObject().put("node", new JSONObject().put("attachments", new JSONArray().put(new JSONObject().put("media", media)))));
                }
                bucket = new JSONObject().put("unified_stories", new JSONObject().put("edges", edges));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("bucket", bucket));
    }
}
