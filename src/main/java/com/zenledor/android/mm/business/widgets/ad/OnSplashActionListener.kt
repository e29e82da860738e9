/*
 * Callbacks that a splash ad uses to report a click or that the app may move on.
 */
package com.zenledor.android.mm.business.widgets.ad

/**
 * 开屏广告回调：click 点击了广告，next 广告结束可进入下一页
 */
interface OnSplashActionListener {
    fun click()
    fun next()
}
