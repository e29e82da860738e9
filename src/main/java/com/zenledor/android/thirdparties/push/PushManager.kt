/*
 * Holds the one callback PushReceiver reads; init replaces any earlier one and does not use the
 * context.
 */
package com.zenledor.android.thirdparties.push

import android.content.Context

/**
 * 推送入口：保存业务层的回调，PushReceiver 收到推送服务的广播后交给它
 */
object PushManager {

    /** 业务层回调，init 之前为空 */
    var callBack: PushReceiverCallBack? = null
        private set

    fun init(context: Context, callBack: PushReceiverCallBack) {
        this.callBack = callBack
    }
}
