package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader;

public final class BuildConfig {
    public static final String APPLICATION_ID = "lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 13;
    public static final String VERSION_NAME = "1.13";

    public BuildConfig() {
    }
}
