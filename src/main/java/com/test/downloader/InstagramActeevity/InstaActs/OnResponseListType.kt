/*
 * Gson type token for a nullable ModelInstaWithLogin, the type DownloadOldWithLoginThread builds
 * inline.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import com.google.gson.reflect.TypeToken

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin

class OnResponseListType : TypeToken<ModelInstaWithLogin?>()
