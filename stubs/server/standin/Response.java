/*
 * Part of the stand-in server (see StandInServer): one reply.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The factories encode text as UTF-8; status() gives an empty body, which StandInServer sends with
 * no length.
 */
public final class Response {
    final int status;
    final String contentType;
    final byte[] body;
    final List<String[]> headers = new ArrayList<>();

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response of(int status, String contentType, byte[] body) {
        return new Response(status, contentType, body);
    }

    public static Response json(Object json) {
        return text(200, "application/json", json.toString());
    }

    public static Response html(String html) {
        return text(200, "text/html; charset=utf-8", html);
    }

    public static Response text(int status, String contentType, String text) {
        return of(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response status(int status) {
        return of(status, "text/plain", new byte[0]);
    }

    public Response header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }
}
