/*
 * Stand-in for the post downloader service at api.downloader.example: /ini/ilog.php?url=<post
 * link> answers the public post's "items" JSON, read from InstagramPosts; a private or unknown
 * post is 404.
 */
package standin;

import com.google.gson.Gson;

import java.util.Map;

public final class PostDownloaderApi implements StandInServer.Site {
    private final InstagramPosts posts;

    public PostDownloaderApi(InstagramPosts posts) {
        this.posts = posts;
    }

    @Override
    public Response handle(Request request) {
        if (!"/ini/ilog.php".equals(request.path)) {
            return null;
        }
        Map<String, Object> items = posts.items(request.query.getOrDefault("url", ""));
        return items == null ? Response.text(404, "application/json", "{\"status\":\"fail\"}") : Response.json(new Gson().toJson(items));
    }
}
