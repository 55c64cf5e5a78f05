/*
 * Fetches one post's JSON on a worker thread using the stored login cookie, then hands each media
 * URL to DownloadFileMain.startDownloading2 for saving. run() sends a GET request and parses a 200
 * reply into ModelInstaWithLogin. It then walks either the carousel children or the single item,
 * writing the filename prefix and current URL into the shared Downloads object before each
 * download and clearing the URL afterwards. A non-200 reply or a parsing failure closes the
 * progress dialog on the UI thread and offers a login dialog, while a network failure shows the
 * error toast instead. All UI work goes through InstaDashboardActivity.myselectedActivity, which
 * must be set before the thread starts.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.ActivityInstaLogin
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.DownloadFileMain
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Start this with start(), not run(), because execute() below blocks the calling thread. url must
 * return the JSON read into ModelInstaWithLogin, and downloads owns the progress dialog and the
 * URL fields written below.
 */
class InstagramDownloadThread(private val url: String, private val response: Response, private val downloads: Downloads) : Thread() {

    override fun run() {
        // A new client is built for each thread, so no connection pool or cache is shared between
        // downloads.
        val client = OkHttpClient().newBuilder()
            .build()
        // The Cookie header takes iUtils.myInstagramTempCookies as it is at this moment, so a
        // login that finishes later only takes effect for a new thread. The fixed desktop
        // User-Agent is sent with every request.
        val request = Request.Builder().url(url).method("GET", null)
            .addHeader(
                "Cookie",
                iUtils.myInstagramTempCookies
            )
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.107 Safari/537.36"
            )
            .build()
        try {
            // execute() blocks until the reply arrives. An I/O failure here goes to the outer
            // catch, which dismisses the progress dialog with the "somthing" toast.
            val response2: Response = client.newCall(request).execute()
            // Only exactly 200 counts as success; any other status, such as 401 or 404, goes to
            // the else branch, which treats the post as needing a login.
            if (response2.code == 200) {
                try {
                    // The TypeToken gives Gson the full model type. body!!.string() reads the body
                    // to the end and closes it, so the body can be read only once.
                    val type = object : TypeToken<ModelInstaWithLogin?>() {}.type
                    val modelInstaWithLogin: ModelInstaWithLogin = Gson().fromJson(
                        response2.body!!.string(), type
                    )
                    // media type 8 is a carousel post, 2 is a video
                    if (modelInstaWithLogin.items[0]!!.mediaType == 8) {
                        // The username plus an underscore becomes the filename prefix: user "abc"
                        // gives "abc_" followed by whatever iUtils.getVideoFilenameFromURL returns
                        // for the media URL.
                        downloads.myInstaUsername =
                            modelInstaWithLogin.items[0]!!.user.username + "_"
                        val size = modelInstaWithLogin.items[0]!!.carouselMedia.size
                        var i = 0
                        // Carousel children are handled in index order, and each one starts its
                        // own download. An empty videoVersions or candidates list throws and jumps
                        // to the catch below, but children before it have already been handed to
                        // startDownloading2.
                        while (i < size) {
                            if (modelInstaWithLogin.items[0]!!.carouselMedia[i]!!.mediaType == 2) {
                                downloads.myVideoUrlIs =
                                    modelInstaWithLogin.items[0]!!.carouselMedia[i]!!.videoVersions[0]!!.geturl()
                                // The arguments are the activity, the URL, the prefixed name and
                                // the extension. A null activity makes the !! throw into the same
                                // catch, which then shows the login prompt.
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!, downloads.myVideoUrlIs, downloads.myInstaUsername +
                                            iUtils.getVideoFilenameFromURL(downloads.myVideoUrlIs),
                                    ".mp4"
                                )
                                // The dialog is dismissed after every child, so a three-item
                                // carousel calls this three times. The inner try keeps a failed
                                // dismiss from ending the loop.
                                try {
                                    downloads.dismissMyDialogFrag()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                                // Clearing the field after each child means the next child never
                                // sees the previous URL; the photo branch does the same before its
                                // dismiss.
                                downloads.myVideoUrlIs = ""
                            }
                            else {
                                downloads.myPhotoUrlIs =
                                    modelInstaWithLogin.items[0]!!.carouselMedia[i]!!.imageVersions2.candidates[0]!!.geturl()
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!, downloads.myPhotoUrlIs, downloads.myInstaUsername +
                                            iUtils.getVideoFilenameFromURL(downloads.myPhotoUrlIs),
                                    ".png"
                                )
                                downloads.myPhotoUrlIs = ""
                                try {
                                    downloads.dismissMyDialogFrag()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }

                            }
                            i++
                        }
                    }
                    else {
                        downloads.myInstaUsername =
                            modelInstaWithLogin.items[0]!!.user.username + "_"
                        // For a single post, type 2 is saved as .mp4 from the first video version,
                        // and any other type is saved as .png from the first image candidate.
                        if (modelInstaWithLogin.items[0]!!.mediaType == 2) {
                            downloads.myVideoUrlIs =
                                modelInstaWithLogin.items[0]!!.videoVersions[0]!!.geturl()
                            DownloadFileMain.startDownloading2(
                                InstaDashboardActivity.myselectedActivity!!, downloads.myVideoUrlIs, downloads.myInstaUsername +
                                        iUtils.getVideoFilenameFromURL(downloads.myVideoUrlIs),
                                ".mp4"
                            )
                            try {
                                downloads.dismissMyDialogFrag()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            downloads.myVideoUrlIs = ""
                        }
                        else {
                            downloads.myPhotoUrlIs =
                                modelInstaWithLogin.items[0]!!.imageVersions2.candidates[0]!!.geturl()
                            DownloadFileMain.startDownloading2(
                                InstaDashboardActivity.myselectedActivity!!, downloads.myPhotoUrlIs, downloads.myInstaUsername +
                                        iUtils.getVideoFilenameFromURL(downloads.myPhotoUrlIs),
                                ".png"
                            )
                            try {
                                downloads.dismissMyDialogFrag()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            downloads.myPhotoUrlIs = ""
                        }
                    }
                } catch (e: Exception) {
                    // This catch is reached when the JSON doesn't match the model, items is empty,
                    // a field under !! is null, or a download start throws; every one of these
                    // cases is shown to the user as a private post.
                    System.err.println("workkkkkkkkk 5nn errrr " + e.message)
                    e.printStackTrace()
                    try {
                        // Dialogs have to be built on the main thread, so the whole prompt is
                        // posted with runOnUiThread. The surrounding try catches a null activity
                        // at this point.
                        InstaDashboardActivity.myselectedActivity!!.runOnUiThread(Runnable {
                            downloads.dismissMyDialogFrag()
                            // The dialog is skipped once the activity is finishing, since a
                            // finishing activity cannot host a new window.
                            if (!InstaDashboardActivity.myselectedActivity!!.isFinishing) {
                                val alert2: AlertDialog =
                                    AlertDialog.Builder(InstaDashboardActivity.myselectedActivity!!).create()
                                alert2.setTitle(InstaDashboardActivity.myselectedActivity.resources.getString(R.string.logininsta))
                                alert2.setMessage(InstaDashboardActivity.myselectedActivity.resources.getString(R.string.urlisprivate))
                                alert2.setButton(
                                    AlertDialog.BUTTON_POSITIVE,
                                    InstaDashboardActivity.myselectedActivity.resources.getString(R.string.logininsta),
                                ) { dialog, which ->
                                    dialog.dismiss()
                                    val intent2 = Intent(
                                        InstaDashboardActivity.myselectedActivity!!,
                                        ActivityInstaLogin::class.java
                                    )
                                    // Request code 200 lets the dashboard's onActivityResult
                                    // recognise the return from ActivityInstaLogin. Nothing in
                                    // this thread retries the download after login.
                                    InstaDashboardActivity.myselectedActivity.startActivityForResult(
                                        intent2,
                                        200
                                    )
                                }
                                // Cancel only closes this dialog, because the progress dialog was
                                // already dismissed above.
                                alert2.setButton(
                                    AlertDialog.BUTTON_NEGATIVE,
                                    InstaDashboardActivity.myselectedActivity.resources.getString(R.string.cancel),
                                ) { dialog, which -> dialog.dismiss() }
                                alert2.show()
                            }
                        })
                    } catch (e3: java.lang.Exception) {
                        e3.printStackTrace()
                    }
                }
            } else {
                System.err.println("workkkkkkkkk 6bbb errrr ")
                // close() releases the unread body and its connection, which matters here because
                // this branch never reads the body.
                response2.close()
                // This shows the same prompt as the parse-failure path. Here a null activity is
                // not caught locally; it throws to the outer catch, which shows the error toast
                // instead.
                InstaDashboardActivity.myselectedActivity!!.runOnUiThread(Runnable {
                    downloads.dismissMyDialogFrag()
                    if (!InstaDashboardActivity.myselectedActivity!!.isFinishing) {
                        val alert2: AlertDialog =
                            AlertDialog.Builder(InstaDashboardActivity.myselectedActivity!!).create()
                        alert2.setTitle(InstaDashboardActivity.myselectedActivity.resources.getString(R.string.logininsta))
                        alert2.setMessage(InstaDashboardActivity.myselectedActivity.resources.getString(R.string.urlisprivate))
                        alert2.setButton(
                            AlertDialog.BUTTON_POSITIVE,
                            InstaDashboardActivity.myselectedActivity.resources.getString(R.string.logininsta),
                        ) { dialog, which ->
                            dialog.dismiss()
                            val intent2 = Intent(
                                InstaDashboardActivity.myselectedActivity!!,
                                ActivityInstaLogin::class.java
                            )
                            InstaDashboardActivity.myselectedActivity.startActivityForResult(
                                intent2,
                                200
                            )
                        }
                        alert2.setButton(
                            AlertDialog.BUTTON_NEGATIVE,
                            InstaDashboardActivity.myselectedActivity.resources.getString(R.string.cancel),
                        ) { dialog, which -> dialog.dismiss() }
                        alert2.show()
                    }
                })
            }
        } catch (e2: Exception) {
            // This catch covers execute() failures and any exception that the 200 branch or the
            // else branch doesn't handle itself.
            e2.printStackTrace()
            downloads.dismissMyDialogErrortoastFrag()
        }
    }
}
