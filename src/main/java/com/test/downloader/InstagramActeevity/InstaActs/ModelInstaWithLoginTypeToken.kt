/*
 * Subclasses Gson's TypeToken for ModelInstaWithLogin, so its runtime Type can be handed to
 * fromJson.
 */
package com.test.downloader.InstagramActeevity.InstaActs

import com.google.gson.reflect.TypeToken

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Instagram.InstaUtils.InstaActs.instawithlogin.ModelInstaWithLogin

internal class ModelInstaWithLoginTypeToken : TypeToken<ModelInstaWithLogin>()
