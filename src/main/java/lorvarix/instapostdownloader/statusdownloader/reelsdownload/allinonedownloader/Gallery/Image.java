package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Gallery;

import java.io.File;

/**
 * One album of My Downloads: its folder, its newest file, its number of files and its name.
 */
public class Image {
    private final String path;
    private final File theNewestFile;
    private final int size;
    private final String name;

    public Image(String path, File theNewestFile, int size, String name) {
        this.path = path;
        this.theNewestFile = theNewestFile;
        this.size = size;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public File getTheNewestFile() {
        return theNewestFile;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }
}
