/*
 * Builds a bare GET with only a User-Agent header, blocks on the response, and reads the body with
 * Gson into ModelInstagramResponse. The owner's username becomes the shared filename prefix in
 * downloads.myInstaUsername, and each media node is passed to DownloadFileMain.startDownloading2
 * with InstaDashboardActivity.myselectedActivity, which must be non-null while this runs. The
 * dialog is dismissed once every node has been handed over. The caller starts it with start(),
 * because run() blocks on the network.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import com.google.gson.Gson

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.DownloadFileMain
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelInstagramResponse
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the post JSON again without the cookie that was refused, with the j-th user agent, and
 * starts one download per media item. If that fails too, the attempt ends with the error toast.
 */
class DownloadInstagramRetryThread(
    private val url: String,
    private val j: Int,
    private val downloads: Downloads
) : Thread() {

    override fun run() {
        try {
            // The url is used exactly as given, with no query appended. An index j outside
            // iUtils.UserAgentsList throws here, which the catch below turns into the error toast.
            val request: Request = Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("User-Agent", iUtils.UserAgentsList[j])
                .build()
            // A fresh OkHttpClient has no cookie jar, so no stored session cookie goes out with
            // this request.
            val response = OkHttpClient().newCall(request).execute()
            // A null body fails at the !!, and a body that Gson reads as null fails when
            // modelGraphshortcode is accessed. The catch below handles both.
            val media = Gson().fromJson(response.body!!.string(), ModelInstagramResponse::class.java)
                .modelGraphshortcode.shortcode_media
            // For example, owner "abc" and file name "x.mp4" give the name "abc_x.mp4".
            downloads.myInstaUsername = media.owner.username + "_"
            // A carousel's children are saved one by one, a single post as itself.
            val nodes = media.edge_sidecar_to_children?.modelEdNodes?.map { it.modelNode } ?: listOf(media)
            for (node in nodes) {
                if (node.is_video) {
                    DownloadFileMain.startDownloading2(
                        InstaDashboardActivity.myselectedActivity!!,
                        node.video_url,
                        downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(node.video_url),
                        ".mp4"
                    )
                } else {
                    // The last display resource is taken. An empty list throws, which ends the
                    // loop, but downloads already started for earlier items keep going.
                    val photoUrl = node.display_resources[node.display_resources.size - 1].src
                    DownloadFileMain.startDownloading2(
                        InstaDashboardActivity.myselectedActivity!!,
                        photoUrl,
                        downloads.myInstaUsername + iUtils.getImageFilenameFromURL(photoUrl),
                        ".png"
                    )
                }
            }
            // This is reached only after every node has been handed to the downloader.
            downloads.dismissMyDialogFrag()
        } catch (e: Exception) {
            // Any failure in the try ends the attempt here: the dialog is closed first, then the
            // error toast is shown.
            e.printStackTrace()
            downloads.dismissMyDialogFrag()
            iUtils.ShowToast(
                InstaDashboardActivity.myselectedActivity!!,
                InstaDashboardActivity.myselectedActivity.resources.getString(R.string.error_occ)
            )
        }
    }
}
