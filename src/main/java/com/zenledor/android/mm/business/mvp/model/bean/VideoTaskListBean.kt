package com.zenledor.android.mm.business.mvp.model.bean

/**
 * 看视频赚钱的项目
 */
data class VideoTaskListBean(val adsense: Adsense?, val amount: Double, val brand: String, val current: Int, val id: Int, val surplusTime: Int, val title: String, val total: Int, var isTime: Boolean)
