/*
 * Both switches look up the tab key at a position in the comma-separated market.tabSeq and treat
 * only "cpa" and "mine" as header tabs.
 */
package com.zenledor.android.mm.business.utils

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.mediamain.android.view.FoxWallView
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.core.BusinessConstants

/**
 * 主页各标签的视图切换。标签下标按配置 market.tabSeq 的顺序对应标签 key（与 MainActivity.initTabs 一致）
 */
object ViewUtil {

    /** 显示悬浮广告墙、使用红色状态栏的标签（MainActivity 统计广告点击的"首页""我的"） */
    private val HEADER_TABS = setOf("cpa", "mine")

    /**
     * No config, no tabSeq or an index past the list all give false. Keys are not trimmed, so a
     * space around a comma prevents a match.
     */
    private fun isHeaderTab(index: Int) =
        BusinessConstants.config?.market?.tabSeq?.split(",")?.getOrNull(index)?.let { it in HEADER_TABS } == true

    /** 悬浮广告墙只在"首页""我的"显示 */
    fun switchFrameAd(view: FoxWallView?, tabIndex: Int) {
        view?.visibility = if (isHeaderTab(tabIndex)) View.VISIBLE else View.GONE
    }

    /** "首页""我的"用红色状态栏（白字），其他标签白色状态栏（深色字） */
    fun switchStatusBar(index: Int, activity: Activity) {
        val header = isHeaderTab(index)
        BarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, if (header) R.color.color_ea4a48 else R.color.color_ffffff))
        // Light mode, with dark icons, is on only for the white bar.
        BarUtils.setStatusBarLightMode(activity, !header)
    }
}
