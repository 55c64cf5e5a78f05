/*
 * Holds a file and its name; whether it counts as a video is decided by the name alone.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.WhatsApp.Models;

import java.io.File;

/**
 * One status or saved file.
 */
public class Status {
    private final File file;
    private final String name;

    public Status(File file, String name, String path) {
        this.file = file;
        this.name = name;
    }

    public File getFile() {
        return file;
    }

    public boolean isVideo() {
        // Case-sensitive: "clip.MP4" is not counted as a video.
        return name.endsWith(".mp4");
    }
}
