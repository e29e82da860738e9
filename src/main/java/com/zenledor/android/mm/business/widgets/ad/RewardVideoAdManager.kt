/*
 * All three loaders go through play, which records the request name and calls the listener
 * synchronously, before the loader returns.
 */
package com.zenledor.android.mm.business.widgets.ad

import android.app.Activity

/**
 * 激励视频广告。本切片没有广告网络：每次"播放"都立即报告未获奖励 onComplete(false)，随后 onClose()；
 * lastRequest 记下最近一次请求的视频（cash/withdraw/snatch）
 */
object RewardVideoAdManager {

    interface OnRewardVideoPlayListener {
        fun onComplete(rewardVerify: Boolean)
        fun onClose()
    }

    var lastRequest: String? = null

    /** 金币兑换现金后的视频 */
    fun loadCashPacketRewardVideo(activity: Activity, listener: OnRewardVideoPlayListener) = play("cash", listener)

    /** 提现后的视频 */
    fun loadWithdrawRewardVideo(activity: Activity?, listener: OnRewardVideoPlayListener) = play("withdraw", listener)

    /** 抢红包后的视频 */
    fun loadSnatchPacketRewardVideo(activity: Activity?, listener: OnRewardVideoPlayListener) = play("snatch", listener)

    private fun play(request: String, listener: OnRewardVideoPlayListener) {
        lastRequest = request
        // Listeners always get onComplete(false) and then onClose, in that order and on the
        // calling thread, so no rewarded path runs.
        listener.onComplete(false)
        listener.onClose()
    }
}
