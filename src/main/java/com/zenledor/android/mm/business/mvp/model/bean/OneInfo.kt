package com.zenledor.android.mm.business.mvp.model.bean

/** 新手提现进度：已完成与总任务数，state 为已完成 */
data class OneInfo(val cpaFinish: Int = 0, val cpaAll: Int = 0, val state: Boolean = false)
