package com.test.downloader.InstagramActeevity.InstaActs

import android.os.Handler
import android.webkit.WebView
import android.webkit.WebViewClient

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaDashboardActivity
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.DownloadFileMain
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.iUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Drives snapinsta.app in the shared WebView (Downloads.loginSnapIntaWeb): once its page has
 * loaded, the post link goes into its form, which is submitted; the page is then read every
 * second until it lists download links, and each is saved, ".mp4" links as videos and the others
 * as pictures. isDataExtracted keeps a later page load from starting again.
 */
class SnapInstaWebViewClient(
    private val postUrl: String,
    private val downloads: Downloads,
    private val handler: Handler,
    private val extractedVideoUrls: MutableList<String>,
    private val extractedImageUrls: MutableList<String>,
    private val isDataExtracted: BooleanArray
) : WebViewClient() {
    private var submitted = false

    override fun onPageFinished(view: WebView, url: String) {
        if (submitted || isDataExtracted[0]) return
        submitted = true
        view.evaluateJavascript(
            "(function(){var i=document.querySelector('input[name=url]');i.value=" + JSONObject.quote(postUrl) +
                ";i.form.submit();})()", null
        )
        handler.postDelayed({ readLinks(view, 30) }, 1000)
    }

    private fun readLinks(view: WebView, triesLeft: Int) {
        view.evaluateJavascript("Array.from(document.querySelectorAll('a[download]')).map(function(a){return a.href})") { json ->
            val links = try { JSONArray(json) } catch (e: Exception) { JSONArray() }
            if (links.length() == 0) {
                if (triesLeft > 0) handler.postDelayed({ readLinks(view, triesLeft - 1) }, 1000)
                else downloads.dismissMyDialogErrortoastFrag()
                return@evaluateJavascript
            }
            isDataExtracted[0] = true
            for (i in 0 until links.length()) {
                val link = links.getString(i)
                if (link.contains(".mp4")) extractedVideoUrls.add(link) else extractedImageUrls.add(link)
            }
            for (link in extractedVideoUrls) {
                DownloadFileMain.startDownloading2(InstaDashboardActivity.myselectedActivity!!, link,
                    downloads.myInstaUsername + iUtils.getVideoFilenameFromURL(link), ".mp4")
            }
            for (link in extractedImageUrls) {
                DownloadFileMain.startDownloading2(InstaDashboardActivity.myselectedActivity!!, link,
                    downloads.myInstaUsername + iUtils.getImageFilenameFromURL(link), ".png")
            }
            downloads.dismissMyDialogFrag()
        }
    }
}
