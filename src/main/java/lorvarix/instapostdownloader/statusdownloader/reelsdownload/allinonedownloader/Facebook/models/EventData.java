package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Facebook.models;

/**
 * A message posted on EventBus, such as ("logout", 1) when the stories request finds no session.
 */
public class EventData {
    public final String message;
    public final int code;

    public EventData(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
