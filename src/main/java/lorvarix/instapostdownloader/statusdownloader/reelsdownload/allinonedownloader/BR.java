/*
 * Defines the binding-property id table, which holds only _all, set to 0.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader;

public class BR {
    public static final int _all = 0;
}
