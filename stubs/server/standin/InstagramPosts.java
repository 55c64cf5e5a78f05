/*
 * Stand-in for Instagram's posts at www.instagram.com, from what the test stored (post):
 *   /p/<code>/?__a=1 (also /reel/ and /tv/)  the post's JSON: the "items" answer with the cookies
 *       of a stored login (InstagramLogins), the "graphql" answer without cookies. A private post
 *       needs a login (401), a session that is not a stored login is refused (403), and after
 *       limitAnonymous() requests without a login are refused as too many (429).
 *   /p/<code>/embed/captioned/  the embed page, whose script hands the post to
 *       window.__additionalDataLoaded; empty for a private post or one with embedding disabled.
 * A media URL ending in .mp4 is a video, any other a picture; a post of several is a carousel.
 * The media themselves are stored with StandInServer.media. Unknown posts are 404.
 */
package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InstagramPosts implements StandInServer.Site {
    static final Pattern POST = Pattern.compile("/(?:p|reel|tv)/([^/]+)/(embed/captioned/)?");
    private final InstagramLogins logins;
    private final Map<String, Post> posts = new ConcurrentHashMap<>();
    private final Set<String> noEmbed = ConcurrentHashMap.newKeySet();
    private volatile boolean limited;

    public InstagramPosts(InstagramLogins logins) {
        this.logins = logins;
    }

    public InstagramPosts post(String code, String owner, String... media) {
        posts.put(code, new Post(code, owner, false, media));
        return this;
    }

    public InstagramPosts privatePost(String code, String owner, String... media) {
        posts.put(code, new Post(code, owner, true, media));
        return this;
    }

    public InstagramPosts disableEmbed(String code) {
        noEmbed.add(code);
        return this;
    }

    public InstagramPosts limitAnonymous() {
        limited = true;
        return this;
    }

    @Override
    public Response handle(Request request) {
        Matcher matcher = POST.matcher(request.path);
        if (!matcher.matches() || (matcher.group(2) == null && !"1".equals(request.query.get("__a")))) {
            return null;
        }
        Post post = posts.get(matcher.group(1));
        if (post == null) {
            return Response.text(404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>");
        }
        if (matcher.group(2) != null) {
            String data = post.isPrivate || noEmbed.contains(post.code) ? ""
                    : "<script>window.__additionalDataLoaded('extra'," + new Gson().toJson(Map.of("shortcode_media", post.shortcodeMedia())) + ");</script>";
            return Response.html("<html><body>" + data + "</body></html>");
        }
        Boolean session = logins.session(request);
        if (Boolean.FALSE.equals(session)) {
            return Response.text(403, "application/json", "{\"message\":\"login_required\",\"status\":\"fail\"}");
        }
        if (session == null && (post.isPrivate || limited)) {
            return Response.text(post.isPrivate ? 401 : 429, "application/json",
                    "{\"message\":\"Please wait a few minutes before you try again.\",\"require_login\":true,\"status\":\"fail\"}");
        }
        return Response.json(new Gson().toJson(session == null ? Map.of("graphql", Map.of("shortcode_media", post.shortcodeMedia())) : post.items()));
    }

    /** The "items" answer for the public post that link names, or null. */
    Map<String, Object> items(String link) {
        Matcher matcher = POST.matcher(link.replaceFirst("^https?://[^/]+", "").replaceFirst("\\?.*", ""));
        Post post = matcher.matches() ? posts.get(matcher.group(1)) : null;
        return post == null || post.isPrivate ? null : post.items();
    }

    private static boolean isVideo(String url) {
        return url.replaceFirst("\\?.*", "").endsWith(".mp4");
    }

    private static final class Post {
        final String code;
        final String owner;
        final boolean isPrivate;
        final String[] media;

        Post(String code, String owner, boolean isPrivate, String[] media) {
            this.code = code;
            this.owner = owner;
            this.isPrivate = isPrivate;
            this.media = media;
        }

        /** graphql's shortcode_media; the owner comes last, as the embed page's script ends "}}});". */
        Map<String, Object> shortcodeMedia() {
            Map<String, Object> node = media.length == 1 ? node(media[0]) : new LinkedHashMap<>(Map.of("is_video", false));
            node.put("shortcode", code);
            if (media.length > 1) {
                List<Object> edges = new ArrayList<>();
                for (String url : media) {
                    edges.add(Map.of("node", node(url)));
                }
                node.put("edge_sidecar_to_children", Map.of("edges", edges));
            }
            node.put("owner", Map.of("username", owner));
            return node;
        }

        private static Map<String, Object> node(String url) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("is_video", isVideo(url));
            if (isVideo(url)) {
                node.put("video_url", url);
            } else {
                node.put("display_resources", List.of(Map.of("src", url, "config_width", 1080, "config_height", 1080)));
            }
            return node;
        }

        Map<String, Object> items() {
            Map<String, Object> item = media.length == 1 ? item(media[0]) : new LinkedHashMap<>();
            item.put("code", code);
            item.put("user", Map.of("username", owner));
            if (media.length > 1) {
                List<Object> children = new ArrayList<>();
                for (String url : media) {
                    children.add(item(url));
                }
                item.put("media_type", 8);
                item.put("carousel_media_count", media.length);
                item.put("carousel_media", children);
            }
            return Map.of("items", List.of(item));
        }

        private static Map<String, Object> item(String url) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("media_type", isVideo(url) ? 2 : 1);
            if (isVideo(url)) {
                item.put("video_versions", List.of(Map.of("type", 101, "url", url)));
            } else {
                item.put("image_versions2", Map.of("candidates", List.of(Map.of("url", url, "width", 1080, "height", 1080))));
            }
            return item;
        }
    }
}
