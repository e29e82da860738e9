/*
 * Turns push broadcasts into calls on the callback set through PushManager.init. A broadcast that
 * arrives before init is dropped. The title, content and extra_params extras are read into one
 * PushMessage, with a missing extra becoming an empty string. The intent action then chooses which
 * callback method receives the message, the registration id or the connection flag.
 */
package com.zenledor.android.thirdparties.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 接收推送服务的广播（见 companion 中的 action 与 extra），转成 PushReceiverCallBack 的调用
 */
class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // With no callback the broadcast is lost, not kept for later.
        val callBack = PushManager.callBack ?: return
        val message = PushMessage(
            intent.getStringExtra(EXTRA_TITLE) ?: "",
            intent.getStringExtra(EXTRA_CONTENT) ?: "",
            intent.getStringExtra(EXTRA_PARAMS) ?: ""
        )
        // An action not listed here matches no branch, so the broadcast is ignored.
        when (intent.action) {
            // A missing or empty registration id is ignored rather than reported.
            ACTION_REGISTRATION -> intent.getStringExtra(EXTRA_REGISTRATION_ID)
                ?.takeIf { it.isNotEmpty() }?.let { callBack.onRegister(it) }
            // A missing connected extra counts as disconnected.
            ACTION_CONNECTION -> callBack.onConnected(intent.getBooleanExtra(EXTRA_CONNECTED, false))
            ACTION_MESSAGE -> callBack.onMessage(message)
            ACTION_NOTIFICATION_ARRIVED -> callBack.onNotifyMessageArrived(message)
            ACTION_NOTIFICATION_OPENED -> callBack.onNotifyMessageOpened(message)
            ACTION_NOTIFICATION_DISMISSED -> callBack.onNotifyMessageDismiss(message)
        }
    }

    companion object {
        /**
         * Every action is this prefix plus a suffix, so senders must use exactly these constants.
         */
        private const val PREFIX = "com.zenledor.android.thirdparties.push."
        const val ACTION_REGISTRATION = PREFIX + "REGISTRATION"
        const val ACTION_CONNECTION = PREFIX + "CONNECTION"
        const val ACTION_MESSAGE = PREFIX + "MESSAGE"
        const val ACTION_NOTIFICATION_ARRIVED = PREFIX + "NOTIFICATION_ARRIVED"
        const val ACTION_NOTIFICATION_OPENED = PREFIX + "NOTIFICATION_OPENED"
        const val ACTION_NOTIFICATION_DISMISSED = PREFIX + "NOTIFICATION_DISMISSED"

        const val EXTRA_REGISTRATION_ID = "registration_id"
        const val EXTRA_CONNECTED = "connected"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_PARAMS = "extra_params"
    }
}
