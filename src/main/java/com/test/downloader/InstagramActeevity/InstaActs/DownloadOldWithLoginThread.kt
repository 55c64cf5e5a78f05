/*
 * Fetches one Instagram media JSON on a worker thread using a caller-supplied cookie, parses it
 * with Gson into ModelInstaWithLogin, and passes each video or image URL of the first item to
 * DownloadFileMain.startDownloading2. The Downloads object is shared state: the thread writes the
 * username prefix and the current URL into its fields, reads them back for the download call, then
 * resets the URL to an empty string. A non-200 reply is handed to InstagramDownloadThread. A parse
 * failure retries through Downloads with a cookie built from saved preferences. Later failures end
 * in a toast or a login dialog.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import android.content.Intent
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity.myselectedActivity
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.ActivityInstaLogin
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.DownloadFileMain
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.SharedPrefsForInstagram
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin.Item
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R

/**
 * url and cookie must be non-null, and j must be a valid index into iUtils.UserAgentsList, because
 * all three are dereferenced while the request is built, before any try block.
 */
class DownloadOldWithLoginThread(
    private val url: String?,
    private val cookie: String?,
    private val j: Int,

    private val downloads: Downloads
) : Thread() {
    override fun run() {
        // Gives this new thread its own Looper, so anything created here that needs a thread
        // Looper, such as a Handler, does not throw.
        Looper.prepare()

        val client: OkHttpClient = OkHttpClient().newBuilder().build()


        // Plain GET with no body; the same j always selects the same User-Agent string.
        val request: Request = Request.Builder()
            .url(url!!)

            .method("GET", null)
            .addHeader("Cookie", cookie!!)
            .addHeader("User-Agent", iUtils.UserAgentsList[j])
            .build()


        try {
            val response: Response = client.newCall(request).execute()
            // Any status other than 200 goes to InstagramDownloadThread on its own thread, and this
            // run stops without parsing.
            if (response.code != 200) {
                InstagramDownloadThread(url, response, downloads).start()
                return
            }


            // Reads the whole body into one string. An exception here reaches the outer catch, not
            // the login fallback below.
            val resp: String = response.body!!.string()

            println("working runed \t Value: $resp")

            try {
                val listType: Type = object : TypeToken<ModelInstaWithLogin?>() {}.type

                // Malformed JSON makes Gson throw here. That exception, like any index or null
                // error in the branches below, lands in the ee2 fallback.
                val model: ModelInstaWithLogin = Gson().fromJson(resp, listType)

                // Only the first item is used; an empty items list throws and goes to the
                // fallback.
                println("workkkkk777 " + model.getItems().get(0).getCode())
                // Media type 8 is handled as a carousel, and each child is checked for type 2
                // (video) on its own.
                if (model.getItems().get(0).getMediaType() == 8) {

                    //video or pic
                    println("workkkkk777 mediacount " + model.getItems().get(0)
                        .getCarouselMediaCount())

                    // The prefix is the username plus "_", so user "abc" gives file names starting
                    // "abc_".
                    downloads.myInstaUsername = model.getItems().get(0).getUser()
                        .getUsername() + "_"
                    // Example: children of types 1, 2, 1 give a .png, then a .mp4, then a .png
                    // download, with dismissMyDialogFrag called after each.
                    for (i in model.getItems().get(0).getCarouselMedia().indices) {
                        if (model.getItems().get(0).getCarouselMedia().get(i).getMediaType() == 2) {
                            downloads.myVideoUrlIs =
                                model.getItems().get(0).getCarouselMedia().get(i)
                                    .getVideoVersions().get(0).geturl()

                            // The name is the prefix plus getVideoFilenameFromURL of the media
                            // URL; the extension is passed separately as ".mp4".
                            DownloadFileMain.startDownloading2(
                                myselectedActivity!!,
                                downloads.myVideoUrlIs,
                                downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(
                                    downloads.myVideoUrlIs
                                ),
                                ".mp4"
                            )
                            // The dismiss runs once per child, so its exception is only printed
                            // and the loop goes on to the next child.
                            try {
                                downloads.dismissMyDialogFrag()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Clears the shared field so the next child or run starts empty.
                            downloads.myVideoUrlIs = ""
                        } else {
                            downloads.myPhotoUrlIs =
                                model.getItems().get(0).getCarouselMedia().get(i)
                                    .getImageVersions2().getCandidates().get(0).geturl()

                            // Photos are also named through getVideoFilenameFromURL, but with a
                            // ".png" extension.
                            DownloadFileMain.startDownloading2(
                                myselectedActivity!!,
                                downloads.myPhotoUrlIs,
                                downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(
                                    downloads.myPhotoUrlIs
                                ),
                                ".png"
                            )
                            downloads.myPhotoUrlIs = ""
                            try {
                                downloads.dismissMyDialogFrag()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    // A non-carousel post: the first item itself carries the media.
                    val main_model: Item = model.getItems().get(0)
                    downloads.myInstaUsername = model.getItems().get(0).getUser()
                        .getUsername() + "_"

                    // Type 2 is treated as video; every other value falls to the photo branch.
                    if (main_model.getMediaType() == 2) {
                        //video

                        downloads.myVideoUrlIs = main_model.getVideoVersions()[0].geturl()

                        DownloadFileMain.startDownloading2(
                            myselectedActivity!!,
                            downloads.myVideoUrlIs,
                            downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(
                                downloads.myVideoUrlIs
                            ),
                            ".mp4"
                        )
                        try {
                            downloads.dismissMyDialogFrag()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        downloads.myVideoUrlIs = ""
                    } else {
                        // Takes the first image candidate in the list.
                        downloads.myPhotoUrlIs =
                            main_model.getImageVersions2().getCandidates().get(0).geturl()

                        DownloadFileMain.startDownloading2(
                            myselectedActivity!!,
                            downloads.myPhotoUrlIs,
                            downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(
                                downloads.myPhotoUrlIs
                            ),
                            ".png"
                        )
                        try {
                            downloads.dismissMyDialogFrag()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        downloads.myPhotoUrlIs = ""
                    }
                }
            } catch (ee2: Exception) {
                // First fallback tier: a parse or extraction error leads to a retry with saved
                // login data when that data exists.
                System.err.println("workkkkkkkkk 5nny errrr " + ee2.message)
                try {
                    System.err.println("workkkkkkkkk 4")
                    val prefs =
                        SharedPrefsForInstagram(myselectedActivity!!).getPreference()
                    // The stored user id must be non-null, non-empty and not the literal
                    // "oopsDintWork" before a retry is attempted.
                    if (prefs != null && prefs.PREFERENCE_USERID != null && prefs.PREFERENCE_USERID != "oopsDintWork" && prefs.PREFERENCE_USERID != "") {
                        System.err.println("workkkkkkkkk 5.5")

                        // Example cookie: user id 42 and session s1 give "ds_user_id=42;
                        // sessionid=s1".
                        downloads.downloadInstagramImageOrVideodata(
                            url,
                            "ds_user_id=" + prefs.PREFERENCE_USERID + "; sessionid=" + prefs.PREFERENCE_SESSIONID
                        )
                    } else {
                        // With no usable saved login, the progress dialog is closed and a generic
                        // error toast is shown.
                        downloads.dismissMyDialogFrag()
                        System.err.println("workkkkkkkkk 5.1")
                        ee2.printStackTrace()
                        iUtils.ShowToast(
                            myselectedActivity!!,
                            myselectedActivity.getResources()
                                .getString(R.string.error_occ)
                        )
                    }
                } catch (g: Exception) {
                    // Second tier: reached when reading preferences or the retry throws. It
                    // repeats the dismiss and the toast.
                    try {
                        downloads.dismissMyDialogFrag()
                        System.err.println("workkkkkkkkk 5.1")
                        g.printStackTrace()
                        iUtils.ShowToast(
                            myselectedActivity!!,
                            myselectedActivity.getResources().getString(R.string.error_occ)
                        )
                    } catch (u: Exception) {
                        u.printStackTrace()
                        // Third tier: the dialog must be built on the main thread, so it is posted
                        // to the activity's UI thread.
                        myselectedActivity!!.runOnUiThread(Runnable {
                            downloads.dismissMyDialogFrag()
                            // Skips the dialog when the activity is closing, since a window cannot
                            // be shown for it.
                            if (!myselectedActivity!!.isFinishing()) {
                                val dia =
                                    AlertDialog.Builder(myselectedActivity!!).create()
                                dia.setTitle(
                                    myselectedActivity.getResources()
                                        .getString(R.string.logininsta)
                                )
                                dia.setMessage(
                                    myselectedActivity.getResources()
                                        .getString(R.string.urlisprivate)
                                )

                                dia.setButton(
                                    AlertDialog.BUTTON_POSITIVE,
                                    myselectedActivity.getResources()
                                        .getString(R.string.logininsta)
                                ) { dialog, whichButton ->
                                    dialog.dismiss()
                                    val intent = Intent(
                                        myselectedActivity!!,
                                        ActivityInstaLogin::class.java
                                    )
                                    // Request code 200 routes the login result back to
                                    // myselectedActivity's onActivityResult.
                                    myselectedActivity.startActivityForResult(
                                        intent,
                                        200
                                    )
                                }
                                dia.setButton(
                                    AlertDialog.BUTTON_NEGATIVE,
                                    myselectedActivity.getResources().getString(R.string.cancel)
                                ) { dialog, whichButton -> dialog.dismiss() }

                                dia.show()
                            }
                        })

                    }
                }
            }
        } catch (e2: Exception) {
            // A failed request ends the dialog with the "somthing" toast.
            downloads.dismissMyDialogErrortoastFrag()
        }


    }
}
