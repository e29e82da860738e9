/*
 * Callbacks for the cash-packet screen; CashPacketPresenter calls one of them per goldToCash
 * result.
 */
package com.zenledor.android.mm.business.mvp.contract

import com.zenledor.android.mm.business.mvp.model.bean.PacketBean

/**
 * 金币抽现金
 */
interface CashPacketContract {
    interface View {
        fun goldToCashSuccess(data: PacketBean?)
        fun onFailed(msg: String)
    }
}
