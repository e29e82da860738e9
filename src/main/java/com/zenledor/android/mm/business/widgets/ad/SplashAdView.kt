/*
 * Layout container whose loadSplashAd calls next() at once and synchronously, so the caller moves
 * on before loadSplashAd even returns.
 */
package com.zenledor.android.mm.business.widgets.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * 开屏广告容器（activity_splash 的 rl_root）。本切片没有广告网络：不展示广告，直接 next()
 */
class SplashAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    fun loadSplashAd(listener: OnSplashActionListener) {
        listener.next()
    }
}
