package com.zenledor.android.mm.business.mvp.model.bean

/** 推啊广告位数据：点击打开的活动地址 */
data class TuiaDataBean(val activityUrl: String? = null)
