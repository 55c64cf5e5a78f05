/*
 * Captures ModelInstaWithLogin as a TypeToken, whose type property tells Gson which model to build
 * from JSON.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import com.google.gson.reflect.TypeToken
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin

class DownloadInstagramImageOrVideoTikinfApiOnResponseListType : TypeToken<ModelInstaWithLogin>() {
}
