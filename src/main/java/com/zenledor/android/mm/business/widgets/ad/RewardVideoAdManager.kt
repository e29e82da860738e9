package com.zenledor.android.mm.business.widgets.ad

import android.app.Activity

/**
 * 激励视频广告。本切片没有广告网络：每次"播放"都立即报告未获奖励 onComplete(false)，随后 onClose()
 */
object RewardVideoAdManager {

    interface OnRewardVideoPlayListener {
        fun onComplete(rewardVerify: Boolean)
        fun onClose()
    }

    /** 金币兑换现金后的视频 */
    fun loadCashPacketRewardVideo(activity: Activity, listener: OnRewardVideoPlayListener) = play(listener)

    /** 提现后的视频 */
    fun loadWithdrawRewardVideo(activity: Activity?, listener: OnRewardVideoPlayListener) = play(listener)

    /** 抢红包后的视频 */
    fun loadSnatchPacketRewardVideo(activity: Activity?, listener: OnRewardVideoPlayListener) = play(listener)

    private fun play(listener: OnRewardVideoPlayListener) {
        listener.onComplete(false)
        listener.onClose()
    }
}
