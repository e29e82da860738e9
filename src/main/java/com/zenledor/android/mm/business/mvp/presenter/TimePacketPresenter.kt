/*
 * Claims the timed red packet and loads its next claim time, passing data through to the view even
 * when it is null.
 */
package com.zenledor.android.mm.business.mvp.presenter

import com.zenledor.android.mm.business.mvp.contract.TimePacketContract
import com.zenledor.android.mm.business.net.RequestUtil

/**
 * 定时红包：领取红包与拉取下次可领时间
 */
class TimePacketPresenter : BasePresenter<TimePacketContract.View>() {

    fun getPacket() {
        request(api.getPacket(RequestUtil.jsonBody()), { mView?.getPacketSuccess(it) },
            { msg, _ -> mView?.onFailed(msg) })
    }

    fun getPacketConfig() {
        request(api.getPacketConfig(), { mView?.getPacketConfigSuccess(it) },
            { msg, _ -> mView?.onFailed(msg) })
    }
}
