/*
 * Captures ModelInstagramResponse as a TypeToken, giving Gson.fromJson the target model type for a
 * post's JSON response.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import com.google.gson.reflect.TypeToken
import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.models.reelsmodels.ModelInstagramResponse

class DownloadInstagramImageOrVideodataOnResponseListType : TypeToken<ModelInstagramResponse>() {
}
