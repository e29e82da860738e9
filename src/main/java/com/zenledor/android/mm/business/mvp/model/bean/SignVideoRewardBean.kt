package com.zenledor.android.mm.business.mvp.model.bean

/**
 * 每日首次观看视频奖励
 */
data class SignVideoRewardBean(
        val gold: Int // 首次奖励金额
)
