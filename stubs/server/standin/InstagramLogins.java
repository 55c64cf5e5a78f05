/*
 * Part of the stand-in server (see StandInServer): the Instagram logins that the Instagram sites
 * accept, each a user id with its session id, as the cookies ds_user_id and sessionid carry them.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstagramLogins {
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public InstagramLogins login(String userId, String sessionId) {
        sessions.put(userId, sessionId);
        return this;
    }

    /** Null when the request carries no session; else whether its session is a stored login. */
    Boolean session(Request request) {
        String sessionId = request.cookies.get("sessionid");
        if (sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        return sessionId.equals(sessions.get(request.cookies.get("ds_user_id")));
    }
}
