/*
 * Callbacks for the timed red packet; TimePacketPresenter passes through data as received, so both
 * success callbacks may get null.
 */
package com.zenledor.android.mm.business.mvp.contract

import com.zenledor.android.mm.business.mvp.model.bean.PacketBean
import com.zenledor.android.mm.business.mvp.model.bean.PacketConfigBean

/**
 * 定时红包
 */
interface TimePacketContract {
    interface View {
        fun getPacketSuccess(data: PacketBean?)
        fun getPacketConfigSuccess(data: PacketConfigBean?)
        fun onFailed(msg: String)
    }
}
