/*
 * Fetches one post's JSON using the caller's cookie and the user agent at index j, parses it with
 * Gson and starts a download for each image or video it finds. A non-200 reply hands the same URL
 * and index to DownloadInstagramRetryThread. A parse or download failure falls back, in turn, to
 * downloads.downloadInstagramImageOrVideodata, then an error toast, then a login prompt on the UI
 * thread. Each item is passed through the shared Downloads fields myInstaUsername, myVideoUrlIs
 * and myPhotoUrlIs, which are set before its download starts and cleared afterwards. Every UI call
 * goes through InstaDashboardActivity.myselectedActivity, which must be non-null while this thread
 * runs.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.ActivityInstaLogin
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.DownloadFileMain
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelEdNode
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelGetEdgetoNode
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelInstagramResponse
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * url and cookie must be non-null, and j must be a valid index into iUtils.UserAgentsList, because
 * the request is built before the try block and a failure there ends run without a toast or dialog
 * dismissal.
 */
class DownloadInstagramImageOrVideoThread(
    private val url: String?,
    private val cookie: String?,
    private val j: Int,
    private val downloads: Downloads
) : Thread() {

    override fun run() {
        // Gives this worker thread its own Looper, so calls made from it that need one on the
        // current thread do not throw; the loop itself is never started.
        Looper.prepare()

        val client: OkHttpClient = OkHttpClient().newBuilder().build()
        val request: Request = Request.Builder()
            .url(url!!)
            .method("GET", null)
            .addHeader("Cookie", cookie!!)
            .addHeader("User-Agent", iUtils.UserAgentsList[j])
            .build()

        try {
            // execute blocks this thread until the reply arrives, and any IOException it throws is
            // handled by the outer catch at the end of run.
            val response: Response = client.newCall(request).execute()
            System.err.println("workkkkkkkkk 6 "+response.code)
            // Any code other than exactly 200, including other 2xx codes, goes to the retry
            // thread, which gets no cookie; this thread then ends without dismissing the dialog
            // itself.
            if (response.code != 200) {
                DownloadInstagramRetryThread(url,j,downloads).start()
            } else {
                try {
                    // A null body makes the !! throw, and string() reads the whole body into
                    // memory; both failures go to the fallback catch below.
                    val responseStr: String = response.body!!.string()
                    System.err.println("workkkkkkkkk 6.78 "+responseStr)
                    // If Gson returns null or a field along the chain below is missing, the access
                    // throws and control goes to the fallback catch.
                    val modelInstagramResponse: ModelInstagramResponse = Gson().fromJson(
                        responseStr,
                        object : TypeToken<ModelInstagramResponse?>() {}.type
                    )

                    // Three cases are handled: a carousel with children, a single video, and, for
                    // anything else, a single image.
                    if (modelInstagramResponse.modelGraphshortcode.shortcode_media.edge_sidecar_to_children != null) {
                        val modelGetEdgetoNode: ModelGetEdgetoNode = modelInstagramResponse.
                            modelGraphshortcode.
                            shortcode_media.
                            edge_sidecar_to_children
                        // The owner name plus "_" prefixes every file name, for example owner
                        // "abc" and URL-derived name "x" give "abc_x", with the extension passed
                        // separately.
                        downloads.myInstaUsername = modelInstagramResponse.modelGraphshortcode.shortcode_media.owner.username + "_"
                        // Children are downloaded one after another, and each download is followed
                        // by a dialog dismissal whose exceptions are swallowed so the loop can
                        // continue.
                        for (modelEdNode: ModelEdNode in modelGetEdgetoNode.getModelEdNodes()) {
                            if (modelEdNode.modelNode.isIs_video) {
                                downloads.myVideoUrlIs = modelEdNode.modelNode.video_url
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!,
                                    downloads.myVideoUrlIs,
                                    downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(downloads.myVideoUrlIs),
                                    ".mp4"
                                )
                                try {
                                    downloads.dismissMyDialogFrag()
                                } catch (e2: Exception) {
                                    e2.printStackTrace()
                                }
                                downloads.myVideoUrlIs = ""
                            } else {
                                // Takes the last display_resources entry, index 2 for a list of
                                // three. An empty list gives index -1 and throws into the fallback
                                // catch.
                                downloads.myPhotoUrlIs =
                                    modelEdNode.modelNode.display_resources[modelEdNode.modelNode.display_resources.size - 1].src
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!,
                                    downloads.myPhotoUrlIs,
                                    downloads.myInstaUsername + iUtils.getImageFilenameFromURL(downloads.myPhotoUrlIs),
                                    ".png"
                                )
                                // Clearing the field before the dismissal is harmless, because
                                // startDownloading2 already received the URL.
                                downloads.myPhotoUrlIs = ""
                                try {
                                    downloads.dismissMyDialogFrag()
                                } catch (e3: Exception) {
                                    e3.printStackTrace()
                                }
                            }
                        }
                    } else if (modelInstagramResponse.modelGraphshortcode.shortcode_media.isIs_video) {
                        downloads.myInstaUsername = modelInstagramResponse.modelGraphshortcode.shortcode_media.owner.username + "_"
                        downloads.myVideoUrlIs = modelInstagramResponse.modelGraphshortcode.shortcode_media.video_url
                        DownloadFileMain.startDownloading2(
                            InstaDashboardActivity.myselectedActivity!!,
                            downloads.myVideoUrlIs,
                            downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(downloads.myVideoUrlIs),
                            ".mp4"
                        )
                        try {
                            downloads.dismissMyDialogFrag()
                        } catch (e4: java.lang.Exception) {
                            e4.printStackTrace()
                        }
                        downloads.myVideoUrlIs = ""
                    } else {
                        downloads.myInstaUsername = modelInstagramResponse.modelGraphshortcode.shortcode_media.owner.username + "_"
                        downloads.myPhotoUrlIs =
                            modelInstagramResponse.modelGraphshortcode.shortcode_media.display_resources[modelInstagramResponse.modelGraphshortcode.
                                shortcode_media.
                                display_resources.size - 1].src
                        DownloadFileMain.startDownloading2(
                            InstaDashboardActivity.myselectedActivity!!,
                            downloads.myPhotoUrlIs,
                            downloads.myInstaUsername + iUtils.getImageFilenameFromURL(downloads.myPhotoUrlIs),
                            ".png"
                        )
                        try {
                            downloads.dismissMyDialogFrag()
                        } catch (e5: java.lang.Exception) {
                            e5.printStackTrace()
                        }
                        downloads.myPhotoUrlIs = ""
                    }
                } catch (e6: java.lang.Exception) {
                    // Catches any failure in parsing, field access or starting a download.
                    System.err.println("workkkkkkkkk 5nn errrr " + e6.message)
                    try {
                        System.err.println("workkkkkkkkk 4")
                        // Retries through Downloads' own method with the same URL and an empty
                        // second argument. Only if that throws is the dialog dismissed and an
                        // error shown.
                        downloads.downloadInstagramImageOrVideodata(url, "")
                    } catch (e7: Exception) {
                        try {
                            downloads.dismissMyDialogFrag()
                            System.err.println("workkkkkkkkk 5.1")
                            e7.printStackTrace()
                            iUtils.ShowToast(
                                InstaDashboardActivity.myselectedActivity!!,
                                InstaDashboardActivity.myselectedActivity.resources.getString(R.string.error_occ)
                            )
                        } catch (e8: Exception) {
                            e8.printStackTrace()
                            // If even the dismissal or toast throws, the login prompt is posted to
                            // the UI thread, because Android dialogs must be created and shown
                            // there.
                            InstaDashboardActivity.myselectedActivity!!.runOnUiThread { showLoginPrompt(downloads) }
                        }
                    }
                }
            }
        } catch (e9: java.lang.Exception) {
            e9.printStackTrace()
            iUtils.ShowToast(
                InstaDashboardActivity.myselectedActivity!!,
                InstaDashboardActivity.myselectedActivity.resources.getString(R.string.error_occ)
            )
            downloads.dismissMyDialogFrag()
        }

    }

    /**
     * Runs on the UI thread through runOnUiThread. It dismisses the progress dialog before
     * offering the user a login.
     */
    private fun showLoginPrompt(downloads: Downloads) {
        downloads.dismissMyDialogFrag()
        // Skips the prompt when the activity is finishing, so no dialog is attached to a window
        // that is going away.
        if (!InstaDashboardActivity.myselectedActivity!!.isFinishing) {
            val alert: AlertDialog = AlertDialog.Builder(InstaDashboardActivity.myselectedActivity!!)
                .create()
            alert.setTitle(InstaDashboardActivity.myselectedActivity.resources.getString(R.string.logininsta))
            alert.setMessage(InstaDashboardActivity.myselectedActivity.resources.getString(R.string.urlisprivate))
            alert.setButton(
                AlertDialog.BUTTON_POSITIVE,
                InstaDashboardActivity.myselectedActivity.resources.getString(R.string.logininsta),
                { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    // Request code 200 tags this login launch in the result the dashboard activity
                    // later receives.
                    InstaDashboardActivity.myselectedActivity.startActivityForResult(
                        Intent(InstaDashboardActivity.myselectedActivity!!, ActivityInstaLogin::class.java),
                        200
                    )
                })
            alert.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                InstaDashboardActivity.myselectedActivity.resources.getString(R.string.cancel),
                { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() })
            // The Cancel button only closes the prompt, and nothing retries the download
            // afterwards.
            alert.show()
        }
    }
}
