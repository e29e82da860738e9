package com.zenledor.android.mm.business.mvp.model.bean

/**
 * 信息流视频观看数量
 */
data class HomeVideoBean(
        val amount: Int,
        val times: Int
)
