/*
 * Runs on its own thread to request the post URL with query parameters that ask for JSON, using an
 * OkHttp client that has a cookie jar stored in the dashboard activity's shared preferences and a
 * logging interceptor. A status 200 body that contains "shortcode_media" is parsed by Gson into
 * ModelInstagramResponse. Each carousel child, or the single post, is then passed to
 * DownloadFileMain.startDownloading2 as either a video or the last display resource image. The
 * download URL is written to a field on Downloads before each call and cleared afterwards, and the
 * progress dialog is dismissed. Any other status, any parse or download exception, and any thrown
 * error fall back to the embed page.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import android.widget.Toast
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.DownloadFileMain
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelEdNode
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelInstagramResponse
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Fetches one post's JSON on its own thread. Every failure path hands the same url to
 * downloads.downloadInstagramImageOrVideoEmbedPage as a fallback.
 */
class DownloadInstagramImageOrVideoResponseOkhttpThread(
    private val url: String,
    private val downloads: Downloads
) :
    Thread() {
    /**
     * Blocking network work happens here, so this must run through start() and not be called
     * directly on the UI thread.
     */
    override fun run() {
        try  {
            // Appending the query to url assumes url has no query string of its own; otherwise a
            // second "?" is added.
            val request = Request.Builder ()
                .url ("$url?__a=1&__d=dis")
                .method("GET", null)
                .build()

            // A new jar is built on each run, but the SharedPrefs persistor reloads cookies saved
            // by earlier runs, so a stored session is sent with the request.
            val cookieJar = PersistentCookieJar (
                SetCookieCache (),
                SharedPrefsCookiePersistor(InstaDashboardActivity.myselectedActivity))
            val client: OkHttpClient = OkHttpClient.Builder ()
                .cookieJar(cookieJar)
                .addInterceptor(HttpLoggingInterceptor ().apply {
                    // BODY level logs full response bodies, while redacting the Cookie and
                    // Set-Cookie headers keeps session values out of the log.
                    this.level = HttpLoggingInterceptor.Level.BODY
                    redactHeader("Cookie")
                    redactHeader("Set-Cookie")
                })
                .build ()
            val response = client.newCall(request).execute()
            // string() reads the whole body into memory and closes it, so the body can be read
            // only once.
            val myHtml = response.body!!.string()
            val respCode = response.code
            // A response without "shortcode_media" is treated as a failed request
            val statusCode: Int = if (myHtml.contains("shortcode_media")) respCode else 400

            // Worked cases: a 200 without "shortcode_media" becomes 400 and falls back, and a 404
            // that contains it stays 404 and also falls back.
            if (statusCode == 200) {

                try  {
                    val instaResponse: ModelInstagramResponse? = GsonBuilder().create().fromJson(
                        myHtml,
                        DownloadInstagramImageOrVideoResponseOkhttpRunListType ().type
                    )
                    if (instaResponse != null) {
                        // A non-null sidecar marks a multi-item post, so each child is downloaded
                        // separately instead of the top-level media.
                        if (instaResponse.modelGraphshortcode.shortcode_media.edge_sidecar_to_children != null) {
                            // Each child starts its own download and calls dismissMyDialogFrag
                            // once per child.
                            instaResponse.modelGraphshortcode.shortcode_media.edge_sidecar_to_children.modelEdNodes.forEach { edNode: ModelEdNode ->
                                if (edNode.modelNode.is_video) {
                                    downloads.myVideoUrlIs = edNode.modelNode.video_url
                                    // The saved name is the username followed by a name taken from
                                    // the URL, with the extension passed separately.
                                    DownloadFileMain.startDownloading2(
                                        InstaDashboardActivity.myselectedActivity!!,
                                        downloads.myVideoUrlIs,
                                        downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(downloads.myVideoUrlIs),
                                        ".mp4"
                                    )
                                    downloads.dismissMyDialogFrag()
                                    // Clearing the field after the call leaves it empty before the
                                    // next child is handled.
                                    downloads.myVideoUrlIs = ""
                                }   else {
                                    // The last entry of display_resources is used. With three
                                    // entries that is index 2, and an empty list throws here,
                                    // which the catch below turns into the embed fallback.
                                    downloads.myPhotoUrlIs = edNode.modelNode.display_resources.get(edNode.modelNode.display_resources.size - 1).src
                                    DownloadFileMain.startDownloading2(
                                        InstaDashboardActivity.myselectedActivity!!,
                                        downloads.myPhotoUrlIs,
                                        downloads.myInstaUsername + iUtils.getImageFilenameFromURL(downloads.myPhotoUrlIs),
                                        ".png"
                                    )
                                    downloads.myPhotoUrlIs = ""
                                    downloads.dismissMyDialogFrag()
                                }
                            }
                        }  else {
                            // A single-item post is downloaded from the top-level shortcode_media,
                            // using the same video or image rule as the carousel children.
                            if (instaResponse.modelGraphshortcode.shortcode_media.is_video) {
                                downloads.myVideoUrlIs = instaResponse.modelGraphshortcode.shortcode_media.video_url
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!,
                                    downloads.myVideoUrlIs,
                                    downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(downloads.myVideoUrlIs),
                                    ".mp4"
                                )
                                downloads.dismissMyDialogFrag()
                                downloads.myVideoUrlIs = ""
                            }  else {
                                downloads.myPhotoUrlIs = instaResponse.modelGraphshortcode.shortcode_media.display_resources.get(instaResponse.modelGraphshortcode.shortcode_media.display_resources.size - 1).src
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!,
                                    downloads.myPhotoUrlIs,
                                    downloads.myInstaUsername + iUtils.getImageFilenameFromURL(downloads.myPhotoUrlIs),
                                    ".png"
                                )
                                downloads.dismissMyDialogFrag()
                                downloads.myPhotoUrlIs = ""
                            }
                        }
                    }   else {
                        // A null parse result shows a toast and closes the dialog without trying
                        // the embed page.
                        Toast.makeText(
                            InstaDashboardActivity.myselectedActivity!!,
                            InstaDashboardActivity.myselectedActivity!!.resources.getString(R.string.somthing),
                            Toast.LENGTH_SHORT
                        ).show()
                        downloads.dismissMyDialogFrag()
                    }
                }   catch (e: Exception) {
                    // This also catches null model fields and exceptions from the download calls,
                    // retrying through the embed page.
                    downloads.downloadInstagramImageOrVideoEmbedPage(url)
                }

            }   else {
                downloads.downloadInstagramImageOrVideoEmbedPage(url)
            }
        } catch (oops: Throwable ) {
            oops.printStackTrace ()
            println("The request has failed " + oops.message)
            downloads.downloadInstagramImageOrVideoEmbedPage(url)
        }
    }
}
