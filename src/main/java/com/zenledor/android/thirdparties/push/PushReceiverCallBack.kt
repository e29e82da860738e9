package com.zenledor.android.thirdparties.push

/**
 * 推送事件回调，由 PushReceiver 分发
 */
interface PushReceiverCallBack {

    /** 与推送服务的连接状态变化 */
    fun onConnected(isConnected: Boolean)

    /** 注册成功，拿到设备的 registrationId */
    fun onRegister(registrationId: String)

    /** 收到透传消息 */
    fun onMessage(message: PushMessage)

    /** 通知到达 */
    fun onNotifyMessageArrived(message: PushMessage)

    /** 通知被点击 */
    fun onNotifyMessageOpened(message: PushMessage)

    /** 通知被清除 */
    fun onNotifyMessageDismiss(message: PushMessage)
}
