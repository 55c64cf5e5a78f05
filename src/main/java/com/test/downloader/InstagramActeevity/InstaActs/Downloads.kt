/*
 * Turns a shared Instagram post link into media URLs and hands each one to
 * DownloadFileMain.startDownloading2, trying a chain of fetch routes until one works.
 * DownloadVideo shows the progress dialog and calls startInstaDownload. That method normalizes the
 * link, may stop at a login prompt, and picks a first route by whether a user id is stored.
 * Failing routes fall through to others: the JSON route goes to the login route, which goes to the
 * threaded old route or an error toast, and the embed page goes to
 * downloadInstagramImageOrVideo_tikinfApi and then to the JSON route. Fallbacks check the static
 * DownloadFileMain.isStartedDownload flag and share postJsonUrl, the URL and username fields, the
 * dashboard activity and its progress dialog.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Handler
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.widget.Toast

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.net.URI
import java.util.ArrayList
import java.util.Random

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.ActivityInstaLogin
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.DownloadFileMain
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.SharedPrefsForInstagram
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.api.RetrofitClient
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelEdNode
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelGetEdgetoNode
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelInstagramResponse
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils.Utils

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

/**
 * Every route started from one instance shares its fields. A second startInstaDownload on the same
 * object overwrites postJsonUrl and the URL fields that the first request's callbacks still read.
 */
class Downloads {
    lateinit var pref: SharedPreferences
    private var prefEditor: SharedPreferences.Editor? = null
    /**
     * Each holds the media URL currently being handed to startDownloading2. Every route sets one
     * just before that call and resets it to an empty string right after, so between items both
     * are empty.
     */
    var myPhotoUrlIs: String? = null
    var myVideoUrlIs: String? = null
    /**
     * Filename prefix made of the post owner's username plus an underscore. The tikinf, JSON and
     * login routes set it before their downloads. The embed page route never sets it, so its files
     * carry whatever prefix an earlier route left, or none when the field still has its initial
     * empty string.
     */
    var myInstaUsername: String? = ""
    fun DownloadVideo(url: String) {
        // The dialog is shown only when the dashboard activity is not finishing, but the download
        // starts either way. The !! throws if no activity has been stored in myselectedActivity.
        if (!InstaDashboardActivity.myselectedActivity!!.isFinishing()) {
            Utils.progressDralogGenaratinglink.show()
        }
        startInstaDownload(url)
    }

    /**
     * Results arrive later through callbacks and threads, so the try/catch blocks in this method
     * only catch errors raised while a route is being started. Errors raised later inside a
     * Retrofit callback or a started thread never reach them.
     */
    fun startInstaDownload(Url: String) {
        // This reset happens before any route runs. Every fallback here and in the callbacks
        // checks the flag, so a value left true by an earlier download would skip all of them.
        DownloadFileMain.isStartedDownload = false
        var applyRegex: String? = ""
        val modifiedURL_noQP: String
        try {
            val uri = URI(Url)
            modifiedURL_noQP = URI(
                uri.getScheme(),
                uri.getAuthority(),
                uri.getPath(),
                null,
                uri.getFragment()
            ).toString()

        } catch (e: java.lang.Exception) {
            // No route will run for this link, so the dialog shown by DownloadVideo is closed
            // before the toast appears.
            dismissMyDialogFrag()
            iUtils.ShowToast(InstaDashboardActivity.myselectedActivity!!, InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.invalid_url))
            return
        }

        System.err.println("workkkkkkkkk 1122112 $Url")
        System.err.println("workkkkkkkkk 1122112 $modifiedURL_noQP")
        var urlwithoutlettersqp: String = modifiedURL_noQP
        if (urlwithoutlettersqp.contains("/reel/")) urlwithoutlettersqp = urlwithoutlettersqp.replace(
            "/reel/",
            "/p/"
        )
        if (urlwithoutlettersqp.contains("/tv/")) urlwithoutlettersqp = urlwithoutlettersqp.replace(
            "/tv/",
            "/p/"
        )
        // post url without the json query, used by the embed page fallback
        val finalUrl = urlwithoutlettersqp
        // Appends the fixed JSON query. The JSON, login and old routes use this form, while
        // finalUrl keeps the bare post URL for the OkHttp thread.
        urlwithoutlettersqp = "$urlwithoutlettersqp?__a=1&__d=dis"
        System.err.println("workkkkkkkkk 87878788 $urlwithoutlettersqp")
        System.err.println("workkkkkkkkk 777777 $urlwithoutlettersqp")

        try {
            val partes = urlwithoutlettersqp.split("/")
            applyRegex = partes[4]
            // A segment longer than 15 characters is treated as a post that needs a login. An
            // empty stored session id wipes the stored preferences first, and the preference is
            // read again after that possible clear.
            if (applyRegex.length > 15) {
                val instagramPrefsForInstagram = SharedPrefsForInstagram(InstaDashboardActivity.myselectedActivity!!)
                if (instagramPrefsForInstagram.getPreference().getPREFERENCE_SESSIONID() == "") {
                    instagramPrefsForInstagram.clearSharePrefs()
                }
                val instagramPref = instagramPrefsForInstagram.getPreference()
                // Only the exact string "false" in the stored logged-in flag stops the flow. A
                // null preference or any other value goes on to the routes below.
                if (instagramPref != null && instagramPref.getPREFERENCE_ISINSTAGRAMLOGEDIN() == "false") {
                    dismissMyDialogFrag()
                    // create() already returns the AlertDialog, so the title, message and buttons
                    // below are set on the dialog itself, not on a builder.
                    val builder = AlertDialog.Builder(InstaDashboardActivity.myselectedActivity!!).create()

                    builder.setTitle(InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.logininsta))
                    builder.setMessage(InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.urlisprivate))
                    // The login button opens ActivityInstaLogin with request code 200, so the
                    // result is delivered to the dashboard activity's onActivityResult. This
                    // method does not retry the download.
                    builder.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.logininsta),
                        DialogInterface.OnClickListener { dialog1, which ->
                        dialog1.dismiss()
                        val intent =
                            android.content.Intent(
                                InstaDashboardActivity.myselectedActivity!!,
                                ActivityInstaLogin::class.java
                            )
                        InstaDashboardActivity.myselectedActivity!!.startActivityForResult(
                            intent,
                            200
                        )
                    })
                    // Cancel only closes this dialog. The progress dialog was already dismissed
                    // above, so the request simply ends.
                    builder.setButton(
                        AlertDialog.BUTTON_NEGATIVE,
                        InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog2, which -> dialog2.dismiss() })
                    builder.show()
                    // Returning here leaves postJsonUrl untouched, so it keeps the value from an
                    // earlier call, if there was one.
                    return
                }
            }
        } catch (e2: java.lang.Exception) {
            // An error in the private check is only logged, and the download continues as if the
            // post were public.
            e2.printStackTrace()
        }
        // Kept for the fallbacks inside downloadInstagramImageOrVideodata's callbacks, which
        // only see their own url. Being lateinit, it must be set before those callbacks run.
        postJsonUrl = urlwithoutlettersqp
        // No route starts while the dashboard activity is finishing.
        if (!InstaDashboardActivity.myselectedActivity!!.isFinishing()) {
            try {
                // The stored login is read again here, after the private check may have cleared
                // it. An exception while reading goes to the last catch of this method.
                val instaPrefs = SharedPrefsForInstagram(InstaDashboardActivity.myselectedActivity!!)
                val instaLoginPrefsModel = instaPrefs.getPreference()
                // No usable login means a null preference, or a user id that is null, empty or
                // equal to "oopsDintWork". In that case the OkHttp thread gets the bare finalUrl.
                // If creating or starting that thread throws, the threaded old route gets the JSON
                // URL with no cookie.
                if (instaLoginPrefsModel == null || instaLoginPrefsModel.getPREFERENCE_USERID() == null || instaLoginPrefsModel.getPREFERENCE_USERID() == "oopsDintWork" || instaLoginPrefsModel.getPREFERENCE_USERID() == "") {
                    try {
                        if (!DownloadFileMain.isStartedDownload) {
                            downloadInstagramImageOrVideoResponseOkhttp(finalUrl)
                        }
                    } catch (e: java.lang.Exception) {
                        if (!DownloadFileMain.isStartedDownload) {
                            downloadInstagramImageOrVideodata_old(urlwithoutlettersqp, "")
                        }
                    }
                } else {
                    try {
                        if (!DownloadFileMain.isStartedDownload) {
                            // With a stored login, the Retrofit login route gets a cookie header
                            // built from the stored values, shaped like ds_user_id=123;
                            // sessionid=abc.
                            downloadInstagramImageOrVideodata_withlogin(
                                urlwithoutlettersqp,
                                "ds_user_id=" + instaLoginPrefsModel.getPREFERENCE_USERID() + "; sessionid=" + instaLoginPrefsModel.getPREFERENCE_SESSIONID()
                            )
                        } else {
                            try {
                                if (!DownloadFileMain.isStartedDownload) {
                                    downloadInstagramImageOrVideoResponseOkhttp(finalUrl)
                                }
                            } catch (e: java.lang.Exception) {
                                if (!DownloadFileMain.isStartedDownload) {
                                    downloadInstagramImageOrVideodata_old(urlwithoutlettersqp, "")
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        if (!DownloadFileMain.isStartedDownload) {
                            // If starting the login route throws synchronously, the threaded old
                            // route is tried with the same cookie string.
                            downloadInstagramImageOrVideodata_old_withlogin(
                                urlwithoutlettersqp,
                                "ds_user_id=" + instaLoginPrefsModel.getPREFERENCE_USERID() + "; sessionid=" + instaLoginPrefsModel.getPREFERENCE_SESSIONID()
                            )
                        } else {
                            try {
                                if (!DownloadFileMain.isStartedDownload) {
                                    downloadInstagramImageOrVideoResponseOkhttp(finalUrl)
                                }
                            } catch (e: java.lang.Exception) {
                                if (!DownloadFileMain.isStartedDownload) {
                                    downloadInstagramImageOrVideodata_old(urlwithoutlettersqp, "")
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any exception while reading the stored login falls through to
                // downloadInstagramImageOrVideodata with the temporary cookies. Errors from
                // that call are swallowed.
                try {
                    System.err.println("workkkkkkkkk 4.5")
                    if (!DownloadFileMain.isStartedDownload) {
                        downloadInstagramImageOrVideodata(
                            urlwithoutlettersqp,
                            iUtils.myInstagramTempCookies
                        )

                    }
                } catch (e: java.lang.Exception) {

                }
            }
        }
    }

    /**
     * Configures the shared Utils.webViewInsta, installs a SnapInstaWebViewClient built with the
     * post URL, this object and the holders created below, and then loads a fixed page. Any
     * exception during setup closes the dialog with the generic error toast.
     */
    fun loginSnapIntaWeb(urlwithoutlettersqp: String) {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(
                Utils.webViewInsta,
                true
            )
            // Cookies are accepted, including third-party ones for this WebView. acceptCookie()
            // only reads the setting back.
            cookieManager.setAcceptCookie(true)
            cookieManager.acceptCookie()
            Utils.webViewInsta.clearFormData()
            Utils.webViewInsta.getSettings().setSaveFormData(true)
            // A random entry of iUtils.UserAgentsList becomes this WebView's user agent. An empty
            // list makes nextInt throw, which ends in the error toast.
            var value = Random().nextInt(iUtils.UserAgentsList.size)
            val UA: String = iUtils.UserAgentsList[value]
            Utils.webViewInsta.getSettings().setUserAgentString(UA)
            Utils.webViewInsta.getSettings().setAllowFileAccess(true)
            Utils.webViewInsta.getSettings().setJavaScriptEnabled(true)
            Utils.webViewInsta.getSettings().setDefaultTextEncodingName("UTF-8")
            // LOAD_CACHE_ELSE_NETWORK lets the WebView use a cached copy, even an expired one,
            // before it goes to the network.
            Utils.webViewInsta.getSettings()
                .setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
            Utils.webViewInsta.getSettings().setDatabaseEnabled(true)
            Utils.webViewInsta.getSettings().setBuiltInZoomControls(false)
            Utils.webViewInsta.getSettings().setSupportZoom(true)
            Utils.webViewInsta.getSettings().setUseWideViewPort(true)
            Utils.webViewInsta.getSettings().setDomStorageEnabled(true)
            Utils.webViewInsta.getSettings().setLoadWithOverviewMode(true)
            Utils.webViewInsta.getSettings().setLoadsImagesAutomatically(true)
            Utils.webViewInsta.getSettings().setBlockNetworkImage(false)
            Utils.webViewInsta.getSettings().setBlockNetworkLoads(false)
            Utils.webViewInsta.getSettings().setDefaultTextEncodingName("UTF-8")
            // The one-element array is a mutable flag that the client shares with this method by
            // reference. The two lists are passed the same way, so any change the client makes is
            // seen through these same objects.
            val isDataExtracted = BooleanArray(1)
            isDataExtracted[0] = false
            // Handler() binds to the calling thread's Looper, so this method has to run on a
            // thread that has one, such as the main thread. Without a Looper the constructor
            // throws, and the catch shows the error toast.
            val handler = Handler()
            val extractedVideoUrls: MutableList<String> = ArrayList()
            val extractedImageUrls: MutableList<String> = ArrayList()
            // All cookies held by the WebView cookie manager are removed before the client is
            // installed and the page is loaded.
            CookieManager.getInstance().removeAllCookie()
            val webViewClient = SnapInstaWebViewClient(urlwithoutlettersqp,this,handler,extractedVideoUrls,extractedImageUrls,isDataExtracted)
            Utils.webViewInsta.setWebViewClient(webViewClient)
            CookieSyncManager.createInstance(InstaDashboardActivity.myselectedActivity!!)
            // The load starts only after the client is set, so the client's callbacks see this
            // load.
            Utils.webViewInsta.loadUrl("https://snapinsta.app/")
        } catch (e: Exception) {
            dismissMyDialogErrortoastFrag()
            System.err.println("workkkkkkkkk 5" + e.localizedMessage)
            e.printStackTrace()
        }
    }


    /**
     * The last route. Its own failures, parse errors included, drop back to
     * downloadInstagramImageOrVideodata unless a download has already started.
     */
    fun downloadInstagramImageOrVideo_tikinfApi(modifiedURL: String?) {
        // The post URL is appended to the query without encoding. The JSON reply is mapped onto
        // ModelInstaWithLogin, and only the first item is used.
        AndroidNetworking.get("http://api.downloader.example/ini/ilog.php?url=" + modifiedURL)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    // The JSONObject is turned back into text so that Gson can map it onto the
                    // model type.
                    val res = response.toString()
                    try {
                        val modelResponseInstawithlogin: Type = object : TypeToken<ModelInstaWithLogin?>() {}.type
                        val instaResponse = Gson().fromJson<ModelInstaWithLogin?>(res, modelResponseInstawithlogin)
                        // A null along items[0], its user or the username throws and falls to the
                        // catch below, and so does an empty items list.
                        myInstaUsername = instaResponse!!.getItems().get(0)!!.getUser().getUsername() + "_"
                        // Media type 8 is handled as a carousel, because that branch reads
                        // getCarouselMedia. Type 2 is handled as a single video, and every other
                        // value is taken as an image.
                        if (instaResponse.getItems().get(0).getMediaType() == 8) {
                            val modelCarousalMedia = instaResponse.getItems().get(0).getCarouselMedia()
                            // Carousel entries are downloaded in order. Type 2 takes its first
                            // video version as .mp4, and anything else takes its first image
                            // candidate as .png. In this route both kinds get their names from
                            // getVideoFilenameFromURL.
                            for (i in modelCarousalMedia.indices) {
                                if (modelCarousalMedia[i].getMediaType() == 2) {
                                    myVideoUrlIs = modelCarousalMedia[i].getVideoVersions()[0].geturl()
                                    DownloadFileMain.startDownloading2(
                                        InstaDashboardActivity.myselectedActivity, myVideoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myVideoUrlIs)
                                        , ".mp4"
                                    )
                                    myVideoUrlIs = ""
                                } else {
                                    myPhotoUrlIs = modelCarousalMedia[i].getImageVersions2().getCandidates()[0].geturl()
                                    DownloadFileMain.startDownloading2(
                                        InstaDashboardActivity.myselectedActivity, myPhotoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myPhotoUrlIs)
                                        , ".png"
                                    )
                                    myPhotoUrlIs = ""
                                    // The dialog is dismissed after each image entry and again
                                    // after the branch. Once the dialog is gone,
                                    // dismissMyDialogFrag does nothing.
                                    dismissMyDialogFrag()
                                }
                            }
                        } else if (instaResponse.getItems().get(0)
                                .getMediaType() == 2
                        ) {
                            //video
                            myVideoUrlIs = instaResponse.getItems().get(0).getVideoVersions()[0].geturl()
                            DownloadFileMain.startDownloading2(
                                InstaDashboardActivity.myselectedActivity, myVideoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myVideoUrlIs)
                                , ".mp4"
                            )
                            myVideoUrlIs = ""
                        } else {
                            //image
                            myPhotoUrlIs = instaResponse.getItems().get(0)
                                .getImageVersions2().getCandidates()[0].geturl()
                            DownloadFileMain.startDownloading2(
                                InstaDashboardActivity.myselectedActivity, myPhotoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myPhotoUrlIs)
                                , ".png"
                            )
                            dismissMyDialogFrag()
                            myPhotoUrlIs = ""
                        }
                        // This dismissal after the branch also covers the video cases, which do
                        // not dismiss inside.
                        dismissMyDialogFrag()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        println("myresponseis111 try exp " + e.message)
                        // An exception raised after some entries were already handed to
                        // startDownloading2 still falls back, unless isStartedDownload has become
                        // true by then.
                        if (!DownloadFileMain.isStartedDownload) {
                            downloadInstagramImageOrVideodata(modifiedURL, iUtils.myInstagramTempCookies)
                        }
                    }
                }

                override fun onError(anError: ANError) {
                    println("myresponseis111 exp " + anError.message)
                    if (!DownloadFileMain.isStartedDownload) {
                        downloadInstagramImageOrVideodata(modifiedURL, iUtils.myInstagramTempCookies)
                    }
                }
            })
    }

    /**
     * The JSON route. It requests the URL through RetrofitClient's getInstagramData with a random
     * user agent and the given cookie, then maps the body onto ModelInstagramResponse and walks
     * its shortcode media.
     */
    fun downloadInstagramImageOrVideodata(url: String?, Cookies: String?) {
        val value = Random().nextInt(iUtils.UserAgentsList.size)
        val UA: String = iUtils.UserAgentsList[value]
        var INSTA_COOKIE: String? = ""
        // A null or empty cookie is sent as an empty string, so the service never receives null
        // here.
        if (TextUtils.isEmpty(Cookies)) {
            INSTA_COOKIE = ""
        } else {
            INSTA_COOKIE = Cookies
        }
        val service = RetrofitClient.getClient()
        val call: Call<JsonObject?>? = service.getInstagramData(url, INSTA_COOKIE, UA)
        // enqueue returns at once, and the callbacks run later. A null call throws at !!, and that
        // error reaches the caller, not the callbacks.
        call!!.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: retrofit2.Response<JsonObject?>) {
                println("response1122334455 ress :   " + response.body())
                try {
                    val modelResponseInsta: Type = object : TypeToken<ModelInstagramResponse?>() {}.type
                    // The body is parsed from its toString(). A null body becomes the text "null",
                    // which Gson turns into a null model, and that sends the flow to the else
                    // branch below.
                    val modelInstagramResponse: ModelInstagramResponse? =
                        GsonBuilder().create()
                            .fromJson(response.body().toString(), modelResponseInsta)

                    if (modelInstagramResponse != null) {
                        // A non-null sidecar marks a multi-item post. Otherwise the shortcode
                        // media itself is the single item. Any null link in this chain throws into
                        // the catch.
                        if (modelInstagramResponse.getModelGraphshortcode()
                                .getShortcode_media()
                                .getEdge_sidecar_to_children() != null
                        ) {

                            val model_gEdgetoNode: ModelGetEdgetoNode =
                                modelInstagramResponse.getModelGraphshortcode()
                                    .getShortcode_media()
                                    .getEdge_sidecar_to_children()
                            // The owner's username plus an underscore becomes the filename prefix
                            // for every child.
                            myInstaUsername =
                                modelInstagramResponse.getModelGraphshortcode().getShortcode_media()
                                    .getOwner().getUsername() + "_"
                            val minstagramsArray: List<ModelEdNode> =
                                model_gEdgetoNode.getModelEdNodes()

                            // Each child node becomes one download. Video nodes use video_url with
                            // .mp4 and getVideoFilenameFromURL. The rest use the last display
                            // resource with .png and getImageFilenameFromURL.
                            for (i in minstagramsArray.indices) {
                                if (minstagramsArray[i].getModelNode().isIs_video()) {
                                    myVideoUrlIs = minstagramsArray.get(i).getModelNode().getVideo_url()
                                    DownloadFileMain.startDownloading2(
                                        InstaDashboardActivity.myselectedActivity!!, myVideoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myVideoUrlIs)
                                        , ".mp4"
                                    )
                                    try {
                                        dismissMyDialogFrag()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                    myVideoUrlIs = ""
                                } else {
                                    // The last display resource is taken: with three entries the
                                    // index is 3 - 1 = 2. An empty list gives index -1, which
                                    // throws into the catch.
                                    myPhotoUrlIs = minstagramsArray.get(i).getModelNode()
                                        .getDisplay_resources()
                                        .get(
                                            minstagramsArray.get(i).getModelNode()
                                                .getDisplay_resources().size - 1
                                        ).getSrc()

                                    DownloadFileMain.startDownloading2(
                                        InstaDashboardActivity.myselectedActivity!!, myPhotoUrlIs, myInstaUsername + iUtils.getImageFilenameFromURL(myPhotoUrlIs)
                                        , ".png"
                                    )
                                    myPhotoUrlIs = ""
                                    try {
                                        dismissMyDialogFrag()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } else {
                            // For a single item, is_video chooses between video_url as .mp4 and
                            // the last display resource as .png, using the same naming as the
                            // children above.
                            val isVideo: Boolean =
                                modelInstagramResponse.getModelGraphshortcode()
                                    .getShortcode_media()
                                    .isIs_video()
                            myInstaUsername =
                                modelInstagramResponse.getModelGraphshortcode().getShortcode_media()
                                    .getOwner().getUsername() + "_"
                            if (isVideo) {

                                myVideoUrlIs = modelInstagramResponse.getModelGraphshortcode()
                                    .getShortcode_media()
                                    .getVideo_url()
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!, myVideoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myVideoUrlIs)
                                    , ".mp4"
                                )
                                try {
                                    dismissMyDialogFrag()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                                myVideoUrlIs = ""
                            } else {
                                myPhotoUrlIs = modelInstagramResponse.getModelGraphshortcode()
                                    .getShortcode_media()
                                    .getDisplay_resources()
                                    .get(
                                        modelInstagramResponse.getModelGraphshortcode()
                                            .getShortcode_media().getDisplay_resources().size - 1
                                    ).getSrc()
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!, myPhotoUrlIs, myInstaUsername + iUtils.getImageFilenameFromURL(myPhotoUrlIs)
                                    , ".png"
                                )
                                try {
                                    dismissMyDialogFrag()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                                myPhotoUrlIs = ""
                            }
                        }
                    } else {
                        // A null model falls to the login route with an empty cookie. That call
                        // reads postJsonUrl, not this method's url parameter.
                        if (!DownloadFileMain.isStartedDownload) {
                            downloadInstagramImageOrVideodata_withlogin(postJsonUrl, "")
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Any parse or lookup failure retries through
                    // downloadInstagramImageOrVideodata_withlogin with an empty cookie. That
                    // route can still use stored login cookies on its own failure path.
                    try {
                        System.err.println("workkkkkkkkk 4")
                        if (!DownloadFileMain.isStartedDownload) {
                            downloadInstagramImageOrVideodata_withlogin(postJsonUrl, "")
                        }
                    } catch (e2: java.lang.Exception) {
                    }
                }
            }

            // Asks the user to log in when the post could not be fetched.
            private fun showLoginPrompt(e: java.lang.Exception) {
                // The dialog is dismissed here and again inside the try. Nothing more happens
                // while the activity is finishing.
                dismissMyDialogFrag()
                if (!InstaDashboardActivity.myselectedActivity!!.isFinishing()) {
                    e.printStackTrace()
                    println("response1122334455 exe 1:   " + e.localizedMessage)
                    try {
                        dismissMyDialogFrag()
                    } catch (e3: java.lang.Exception) {
                        e3.printStackTrace()
                    }
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(
                            InstaDashboardActivity.myselectedActivity!!
                        ).create()

                    builder.setTitle(
                        InstaDashboardActivity.myselectedActivity.getResources()
                            .getString(R.string.logininsta)
                    )
                    builder.setMessage(InstaDashboardActivity.myselectedActivity.getResources().getString(R.string.urlisprivate))
                    // BUTTON_POSITIVE and BUTTON_NEGATIVE come from DialogInterface, so the
                    // android.app constants also fit this androidx dialog. The login button opens
                    // ActivityInstaLogin with request code 200.
                    builder.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        InstaDashboardActivity.myselectedActivity.getResources().getString(R.string.logininsta),
                        DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        val intent =
                            android.content.Intent(
                                InstaDashboardActivity.myselectedActivity!!,
                                ActivityInstaLogin::class.java
                            )
                            InstaDashboardActivity.myselectedActivity.startActivityForResult(
                            intent,
                            200
                        )
                    })
                    builder.setButton(
                        AlertDialog.BUTTON_NEGATIVE,
                        InstaDashboardActivity.myselectedActivity.getResources().getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                        })
                    builder.show()
                }
            }

            // A network failure goes straight to the login route with an empty cookie and
            // postJsonUrl, without checking isStartedDownload. If postJsonUrl is unset, reading it
            // throws UninitializedPropertyAccessException, which is only logged.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                try {
                    println("response1122334455:   Failed0" + t.message)
                    downloadInstagramImageOrVideodata_withlogin(postJsonUrl, "")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun downloadInstagramImageOrVideoResponseOkhttp(url: String?) {
        // A new thread is started for the bare post URL, and this method returns at once. A null
        // url throws at !! before any thread exists, and startInstaDownload catches that to try
        // the old route.
        val okhttpThread: Thread = DownloadInstagramImageOrVideoResponseOkhttpThread(url!!, this)
        okhttpThread.start()
    }

    /**
     * startInstaDownload sets this before it starts any route, and the JSON route's fallbacks read
     * it. Reading it before the first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var postJsonUrl: String

    /**
     * A blocking route. OkHttp's execute() runs on the calling thread, so this method has to be
     * called off the main thread. It pulls the embedded JSON out of the post's embed HTML and
     * downloads the items the way the JSON route does.
     */
    fun downloadInstagramImageOrVideoEmbedPage(url: String?) {
        try {
            // The cookie jar is persisted through SharedPreferences tied to the dashboard
            // activity, so cookies set by the embed page are kept across calls.
            val cookieJar: ClearableCookieJar = PersistentCookieJar(
                SetCookieCache(),
                SharedPrefsCookiePersistor(InstaDashboardActivity.myselectedActivity!!)
            )

            val logging = HttpLoggingInterceptor()
            // At BODY level, full request and response bodies are logged.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            val httpClient = OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(logging)
                .build()

            // The URL has to end in a slash: .../p/ABC/ becomes .../p/ABC/embed/captioned/.
            val embedUrl: String = url + "embed/captioned/"
            val response1 = httpClient.newCall(
                Request.Builder()
                    .url(embedUrl)
                    .method("GET", null)
                    .build()
            ).execute()
            // string() reads the whole body into memory and closes it.
            val responseBody = response1.body!!
            val response = responseBody.string()
            val respCode = response1.code
            // The real status code counts only when the page contains shortcode_media; otherwise
            // it is forced to 400. A 200 page without the marker goes to the tikinf route, and so
            // does a 404 page with it.
            val statusCode = if (response.contains("shortcode_media")) {
                respCode
            } else {
                400
            }
            // Only a page with both the marker and a 200 code is parsed. Every other case goes to
            // downloadInstagramImageOrVideo_tikinfApi.
            if (statusCode == 200) {
                try {
                    var model = response
                    // The start index is 38 characters past the position of the
                    // window.__additionalDataLoaded( marker. The end index is three past the start
                    // of "}}});", so the three braces are kept and ");" is dropped.
                    var tmp = model.substring(
                        model.indexOf("window.__additionalDataLoaded(") + 38,
                        model.indexOf("}}});") + 3
                    )
                    // The fragment is trimmed and wrapped under a "graphql" key, which gives it
                    // the same shape that ModelInstagramResponse reads on the JSON route.
                    model = "{\"graphql\":" + tmp.trim { it <= ' ' } + ",\"showQRModal\":false}"
                    println("HttpResponse ddffd23 " + model.substring(model.length - 30))
                    val modelResponseInsta: Type = object : TypeToken<ModelInstagramResponse?>() {}.type
                    val instaResponse =
                        GsonBuilder().create()
                            .fromJson<ModelInstagramResponse?>(model, modelResponseInsta)
                    // A null model shows the somthing toast and closes the dialog without trying
                    // another route.
                    if (instaResponse != null) {
                        if (instaResponse.getModelGraphshortcode().getShortcode_media()
                                .getEdge_sidecar_to_children() != null
                        ) {

                            val model_gEdgetoNode: ModelGetEdgetoNode =
                                instaResponse.getModelGraphshortcode().getShortcode_media()
                                    .getEdge_sidecar_to_children()
                            val minstagramsArray: List<ModelEdNode> =
                                model_gEdgetoNode.getModelEdNodes()

                            // Filenames use myInstaUsername as it stands, because this route does
                            // not set it.
                            for (i in minstagramsArray.indices) {
                                if (minstagramsArray[i].getModelNode().isIs_video()) {
                                    myVideoUrlIs = minstagramsArray.get(i).getModelNode().getVideo_url()
                                    DownloadFileMain.startDownloading2(
                                        InstaDashboardActivity.myselectedActivity!!, myVideoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myVideoUrlIs)
                                        , ".mp4"
                                    )

                                    dismissMyDialogFrag()
                                    myVideoUrlIs = ""
                                } else {
                                    // As on the JSON route, an image takes the src of the last
                                    // display resource.
                                    myPhotoUrlIs = minstagramsArray.get(i).getModelNode()
                                        .getDisplay_resources()
                                        .get(
                                            minstagramsArray.get(i).getModelNode()
                                                .getDisplay_resources().size - 1
                                        ).getSrc()

                                    DownloadFileMain.startDownloading2(
                                        InstaDashboardActivity.myselectedActivity!!, myPhotoUrlIs, myInstaUsername + iUtils.getImageFilenameFromURL(myPhotoUrlIs)
                                        , ".png"
                                    )
                                    myPhotoUrlIs = ""
                                    dismissMyDialogFrag()
                                }
                            }
                        } else {
                            val isVideo: Boolean =
                                instaResponse.getModelGraphshortcode().getShortcode_media()
                                    .isIs_video()
                            if (isVideo) {
                                myVideoUrlIs = instaResponse.getModelGraphshortcode()
                                    .getShortcode_media().getVideo_url()
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!, myVideoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myVideoUrlIs)
                                    , ".mp4"
                                )

                                dismissMyDialogFrag()
                                myVideoUrlIs = ""
                            } else {
                                myPhotoUrlIs = instaResponse.getModelGraphshortcode()
                                    .getShortcode_media()
                                    .getDisplay_resources()
                                    .get(
                                        instaResponse.getModelGraphshortcode()
                                            .getShortcode_media().getDisplay_resources().size - 1
                                    ).getSrc()
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!, myPhotoUrlIs, myInstaUsername + iUtils.getImageFilenameFromURL(myPhotoUrlIs)
                                    , ".png"
                                )
                                dismissMyDialogFrag()
                                myPhotoUrlIs = ""
                            }
                        }
                    } else {
                        Toast.makeText(
                            InstaDashboardActivity.myselectedActivity!!, InstaDashboardActivity.myselectedActivity!!.getResources()
                                .getString(R.string.somthing), Toast.LENGTH_SHORT
                        ).show()
                        dismissMyDialogFrag()
                    }
                } catch (e2: Exception) {
                    // Parse or extraction errors, such as a substring with bad indices or JSON
                    // that Gson rejects, also move to the tikinf route.
                    downloadInstagramImageOrVideo_tikinfApi(url)
                }
            } else {
                downloadInstagramImageOrVideo_tikinfApi(url)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            println("The request has failed " + e.message)
            downloadInstagramImageOrVideo_tikinfApi(url)
        }
    }

    fun downloadInstagramImageOrVideodata_old(url: String?, Cookies: String?) {
        val value = Random().nextInt(iUtils.UserAgentsList.size)
        // The random index chooses the user agent from iUtils.UserAgentsList for the thread. The
        // thread starts right away and this method returns. An empty list makes nextInt throw
        // here, before any thread is created.
        val thread: Thread = DownloadInstagramImageOrVideoThread(url, Cookies, value, this)
        thread.start()
    }

    fun downloadInstagramImageOrVideodata_old_withlogin(url: String?, Cookies: String?) {
        val value = Random().nextInt(iUtils.UserAgentsList.size)
        // Same shape as downloadInstagramImageOrVideodata_old, but it starts
        // DownloadOldWithLoginThread.
        val thread: Thread = DownloadOldWithLoginThread(url, Cookies, value, this)
        thread.start()
    }

    /**
     * The login route. It makes the same Retrofit call as the JSON route, but reads the
     * ModelInstaWithLogin items shape. Any failure in parsing or in the lookups goes to the catch,
     * which may retry with the stored login.
     */
    fun downloadInstagramImageOrVideodata_withlogin(url: String?, Cookies: String?) {
        val value = Random().nextInt(iUtils.UserAgentsList.size)
        val UA: String = iUtils.UserAgentsList[value]
        // A null or empty cookie becomes an empty string, so the calls from the JSON route's
        // fallbacks send an empty value.
        val INSTA_COOKIE: String? = if (TextUtils.isEmpty(Cookies)) "" else Cookies
        val service = RetrofitClient.getClient()
        val call: Call<JsonObject> = service.getInstagramData(url, INSTA_COOKIE, UA)

        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                try {
                    val modelResponseInstawithlogin: Type = object : TypeToken<ModelInstaWithLogin?>() {}.type
                    // Gson reads the JsonObject tree directly, without converting it to text. A
                    // null body yields a null model, so the !! on the next line throws into the
                    // catch.
                    val instaResponse1 = Gson().fromJson<ModelInstaWithLogin?>(response.body(), modelResponseInstawithlogin)
                    println("workkkkk777 " + instaResponse1!!.getItems().get(0)!!.getCode())
                    // Type 8 is handled as a carousel. Any other type is a single item, where 2
                    // means video and the rest mean image. In both cases the username prefix comes
                    // from items[0].
                    if (instaResponse1.getItems().get(0).getMediaType() == 8) {
                        myInstaUsername = instaResponse1.getItems().get(0).getUser().getUsername() + "_"
                        val modelCarousalMedia = instaResponse1.getItems().get(0).getCarouselMedia()
                        // Carousel entries of type 2 take their first video version as .mp4, and
                        // other entries take their first image candidate as .png. Both kinds get
                        // their file names from getVideoFilenameFromURL.
                        for (i in modelCarousalMedia.indices) {
                            System.err.println("workkkkkkkkklogin issue " + modelCarousalMedia[i].getMediaType())
                            if (modelCarousalMedia[i].getMediaType() == 2) {
                                System.err.println("workkkkkkkkklogin issue vid " + modelCarousalMedia[i].getVideoVersions()[0].geturl())
                                myVideoUrlIs = modelCarousalMedia[i].getVideoVersions()[0].geturl()
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!, myVideoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myVideoUrlIs)
                                    , ".mp4"
                                )
                                try {
                                    dismissMyDialogFrag()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                                myVideoUrlIs = ""
                            } else {
                                System.err.println("workkkkkkkkklogin issue img " + modelCarousalMedia[i].getImageVersions2().getCandidates()[0].geturl())
                                myPhotoUrlIs = modelCarousalMedia[i].getImageVersions2().getCandidates()[0].geturl()
                                DownloadFileMain.startDownloading2(
                                    InstaDashboardActivity.myselectedActivity!!, myPhotoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myPhotoUrlIs)
                                    , ".png"
                                )
                                myPhotoUrlIs = ""
                                try {
                                    dismissMyDialogFrag()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } else {
                        // A single item: type 2 is downloaded as .mp4 from its first video
                        // version, and any other type as .png from its first image candidate.
                        val modelItem = instaResponse1.getItems().get(0)
                        myInstaUsername = instaResponse1.getItems().get(0).getUser().getUsername() + "_"
                        if (modelItem.getMediaType() == 2) {
                            myVideoUrlIs = modelItem.getVideoVersions()[0].geturl()
                            DownloadFileMain.startDownloading2(
                                InstaDashboardActivity.myselectedActivity!!, myVideoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myVideoUrlIs)
                                , ".mp4"
                            )
                            try {
                                dismissMyDialogFrag()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            myVideoUrlIs = ""
                        } else {
                            myPhotoUrlIs = modelItem.getImageVersions2().getCandidates()[0].geturl()
                            DownloadFileMain.startDownloading2(
                                InstaDashboardActivity.myselectedActivity!!, myPhotoUrlIs, myInstaUsername + iUtils.getVideoFilenameFromURL(myPhotoUrlIs)
                                , ".png"
                            )
                            try {
                                dismissMyDialogFrag()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            myPhotoUrlIs = ""
                        }
                    }
                } catch (e: java.lang.Exception) {
                    System.err.println("workkkkkkkkk 5nn errrr " + e.message)
                    try {
                        System.err.println("workkkkkkkkk 4")
                        // A new SharedPrefsForInstagram reads the stored login at the moment of
                        // failure, so a login saved after startInstaDownload is used here.
                        val instaPrefs = SharedPrefsForInstagram(InstaDashboardActivity.myselectedActivity!!)
                        val instaLoginPrefsModel = instaPrefs.getPreference()
                        // A user id that is non-null, not "oopsDintWork" and not empty retries
                        // through the threaded old route with that login cookie, and the method
                        // returns. Anything else closes the dialog with the error_occ toast.
                        if (instaLoginPrefsModel != null && instaLoginPrefsModel.getPREFERENCE_USERID() != null && instaLoginPrefsModel.getPREFERENCE_USERID() != "oopsDintWork") {
                            if (instaLoginPrefsModel.getPREFERENCE_USERID() != "") {
                                System.err.println("workkkkkkkkk 5.2")
                                downloadInstagramImageOrVideodata_old(
                                    url, "ds_user_id=" + instaLoginPrefsModel.getPREFERENCE_USERID() + "; sessionid=" + instaLoginPrefsModel.getPREFERENCE_SESSIONID()
                                )
                                return
                            }
                        }
                        dismissMyDialogFrag()
                        iUtils.ShowToast(
                            InstaDashboardActivity.myselectedActivity!!,
                            InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.error_occ)
                        )
                    } catch (ee2: java.lang.Exception) {
                        // If the toast attempt throws, a second attempt is made. If that also
                        // throws, a login dialog is posted to the UI thread.
                        try {
                            dismissMyDialogFrag()
                            iUtils.ShowToast(InstaDashboardActivity.myselectedActivity!!, InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.error_occ))
                        } catch (exc: java.lang.Exception) {
                            exc.printStackTrace()
                            // This dialog is reached only after both toast attempts have thrown.
                            // Its login button opens ActivityInstaLogin with request code 200,
                            // like the prompt in startInstaDownload.
                            InstaDashboardActivity.myselectedActivity!!.runOnUiThread(Runnable {
                                dismissMyDialogFrag()
                                if (!InstaDashboardActivity.myselectedActivity!!.isFinishing()) {
                                    val builder =
                                        androidx.appcompat.app.AlertDialog.Builder(
                                            InstaDashboardActivity.myselectedActivity!!
                                        ).create()

                                    builder.setTitle(
                                        InstaDashboardActivity.myselectedActivity!!.getResources()
                                            .getString(R.string.logininsta)
                                    )
                                    builder.setMessage(InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.urlisprivate))
                                    builder.setButton(
                                        AlertDialog.BUTTON_POSITIVE,
                                        InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.logininsta),
                                        DialogInterface.OnClickListener { dialog, which ->
                                        dialog.dismiss()
                                        val intent =
                                            android.content.Intent(
                                                InstaDashboardActivity.myselectedActivity!!,
                                                ActivityInstaLogin::class.java
                                            )
                                            InstaDashboardActivity.myselectedActivity!!.startActivityForResult(
                                            intent,
                                            200
                                        )
                                    })
                                    builder.setButton(
                                        AlertDialog.BUTTON_NEGATIVE,
                                        InstaDashboardActivity.myselectedActivity!!.getResources().getString(R.string.cancel),
                                        DialogInterface.OnClickListener { dialog, which ->
                                            dialog.dismiss()
                                        })
                                    builder.show()
                                }
                            })
                        }
                    }
                }
            }

            // On a network failure the dialog closes with the error_occ toast, and no other route
            // is tried.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                dismissMyDialogFrag()
                Toast.makeText(
                    InstaDashboardActivity.myselectedActivity!!, InstaDashboardActivity.myselectedActivity!!.getResources()
                        .getString(R.string.error_occ), Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Posts to the UI thread, so the network threads and callbacks can call it. It dismisses only
     * a dialog that is showing on an activity that is not finishing. With a null activity it does
     * nothing.
     */
    public fun dismissMyDialogFrag() {
        if (InstaDashboardActivity.myselectedActivity != null) {
            InstaDashboardActivity.myselectedActivity!!.runOnUiThread(Runnable {
                if (Utils.progressDralogGenaratinglink != null && Utils.progressDralogGenaratinglink.isShowing()) {
                    if (!InstaDashboardActivity.myselectedActivity!!.isFinishing()) {
                        Utils.progressDralogGenaratinglink.dismiss()
                    }
                }
            })
        }
    }

    /**
     * Same checks as dismissMyDialogFrag. The somthing toast appears only when a showing dialog
     * was just dismissed, so a call made after the dialog has closed shows nothing.
     */
    public fun dismissMyDialogErrortoastFrag() {
        if (InstaDashboardActivity.myselectedActivity != null) {
            InstaDashboardActivity.myselectedActivity!!.runOnUiThread(Runnable {
                if (Utils.progressDralogGenaratinglink != null && Utils.progressDralogGenaratinglink.isShowing()) {
                    if (!InstaDashboardActivity.myselectedActivity!!.isFinishing()) {
                        Utils.progressDralogGenaratinglink.dismiss()
                        Toast.makeText(
                            InstaDashboardActivity.myselectedActivity!!, InstaDashboardActivity.myselectedActivity!!.getResources()
                                .getString(R.string.somthing), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }
}
