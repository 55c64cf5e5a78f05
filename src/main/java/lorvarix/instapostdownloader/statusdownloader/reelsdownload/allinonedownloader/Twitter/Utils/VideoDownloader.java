/*
 * Contract for downloaders: getVideoId parses a link, and DownloadVideo performs the download.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Twitter.Utils;

public interface VideoDownloader {
     public void DownloadVideo();
     public String getVideoId(String link);
}
