/*
 * Stand-in for Instagram's accounts at www.instagram.com, from what the test stored (account):
 *   /web/search/topsearch/?query=<text>  {"users":[{"position":i,"user":{...}}]}, the accounts whose
 *                                        username or full name holds the text
 *   /<username>/?__a=1                   {"graphql":{"user":{...,"profile_pic_url_hd":...}}}; an
 *                                        unknown username is 404
 * The pictures are stored with StandInServer.media.
 */
package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps accounts keyed by username, in insertion order, and builds both answers under one lock.
 * Search lowercases the query and each "username full_name" pair and matches by substring, so an
 * empty query finds no one. A profile path needs exactly one segment: "/alice/".split("/") gives
 * ["", "alice"], which passes.
 */
public final class InstagramProfiles implements StandInServer.Site {
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, String> hdPictures = new LinkedHashMap<>();

    public synchronized InstagramProfiles account(long pk, String username, String fullName, boolean verified, String picUrl, String hdPicUrl) {
        accounts.put(username, Map.of("pk", pk, "username", username, "full_name", fullName, "is_verified", verified, "profile_pic_url", picUrl));
        hdPictures.put(username, hdPicUrl);
        return this;
    }

    @Override
    public synchronized Response handle(Request request) {
        if ("/web/search/topsearch/".equals(request.path)) {
            String query = request.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> account : accounts.values()) {
                if (!query.isEmpty() && (account.get("username") + " " + account.get("full_name")).toLowerCase(Locale.ROOT).contains(query)) {
                    users.add(Map.of("position", users.size(), "user", account));
                }
            }
            return Response.json(new Gson().toJson(Map.of("users", users, "places", List.of(), "hashtags", List.of(), "status", "ok")));
        }
        String[] segments = request.path.split("/");
        if (segments.length != 2 || !"1".equals(request.query.get("__a"))) {
            return null;
        }
        Map<String, Object> account = accounts.get(segments[1]);
        if (account == null) {
            return Response.text(404, "application/json", "{}");
        }
        Map<String, Object> user = new LinkedHashMap<>(account);
        user.put("profile_pic_url_hd", hdPictures.get(segments[1]));
        return Response.json(new Gson().toJson(Map.of("graphql", Map.of("user", user))));
    }
}
