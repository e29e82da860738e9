/*
 * Each call overwrites lastRequest, which only this object can set. destroy resets it to null.
 */
package com.zenledor.android.mm.business.widgets.ad

import android.app.Activity

/**
 * 插屏广告。本切片没有广告网络：什么也不展示，只记下最近一次请求（show/load/news/h5，destroy 后为 null）
 */
object DailyInteractionAdManager {

    var lastRequest: String? = null
        private set

    fun showInteractionAd(activity: Activity?) { lastRequest = "show" }

    fun loadInteractionAd(activity: Activity) { lastRequest = "load" }

    fun loadNewsInteractionAd(activity: Activity) { lastRequest = "news" }

    fun loadH5InteractionAd(activity: Activity?) { lastRequest = "h5" }

    fun destroy() { lastRequest = null }
}
