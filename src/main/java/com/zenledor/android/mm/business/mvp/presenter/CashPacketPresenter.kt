/*
 * Sends an empty JSON body to turn gold into cash and passes the result or the error message to
 * the view.
 */
package com.zenledor.android.mm.business.mvp.presenter

import com.zenledor.android.mm.business.mvp.contract.CashPacketContract
import com.zenledor.android.mm.business.net.RequestUtil

/**
 * 金币抽现金
 */
class CashPacketPresenter : BasePresenter<CashPacketContract.View>() {

    fun goldToCash() {
        request(api.goldToCash(RequestUtil.jsonBody()), { mView?.goldToCashSuccess(it) },
            { msg, _ -> mView?.onFailed(msg) })
    }
}
