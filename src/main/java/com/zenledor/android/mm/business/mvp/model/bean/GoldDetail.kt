package com.zenledor.android.mm.business.mvp.model.bean

/**
 * 金币明细
 */
data class GoldDetail(
    val amount: Int,
    val created: Int,
    val goldDate: String,
    val goldName: String,
    val expense: Int
)
