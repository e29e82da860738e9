/*
 * Handles push callbacks: it stores the registration id and turns notification extras into reward
 * events. When extra_params is non-empty, Gson parses it into a TaskMessage, and that message's
 * data is parsed again into a TaskReward. When a notification arrives, a type "1" CPA reward has
 * its cached task cleared and is recorded as complete before being posted. When a notification is
 * opened, the reward is posted if the app is in the foreground, or the main screen opens if it is
 * not. Type "4" rewards are posted over EventBus in both paths, and other types are ignored.
 */
package com.zenledor.android.mm.business.core

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.mvp.model.bean.TaskMessage
import com.zenledor.android.mm.business.mvp.model.bean.TaskReward
import com.zenledor.android.mm.business.utils.TaskUtil
import com.zenledor.android.thirdparties.push.PushMessage
import com.zenledor.android.thirdparties.push.PushReceiverCallBack
import org.greenrobot.eventbus.EventBus

/**
 * desc: 推送消息处理
 */
class BusinessPushReceiverCallBack : PushReceiverCallBack {

    override fun onConnected(isConnected: Boolean) {
    }

    override fun onRegister(registrationId: String) {
        // Each registration callback overwrites the previous value stored under
        // key_jp_registrationId.
        SharedPreUtil.putString("key_jp_registrationId", registrationId)
    }

    override fun onMessage(message: PushMessage) {
    }

    /**
     * 消息到达, 在上层的通知栏显示
     */
    override fun onNotifyMessageArrived(message: PushMessage) {
        // Empty extras are skipped here, so a notification without JSON data never reaches Gson.
        if (message.extra_params.isNotEmpty()) {
            parseMessageParams(message)
        }
    }

    override fun onNotifyMessageOpened(message: PushMessage) {
        if (message.extra_params.isNotEmpty()) {
            openNotification(message)
        }
    }

    /**
     * 处理通知栏消息的点击：
     *  前台时分发奖励事件，后台时打开主页
     */
    private fun openNotification(message: PushMessage) {
        message.apply {
            val taskMessage = Gson().fromJson(extra_params, TaskMessage::class.java)
            if (taskMessage.type == "1") {
                // The message's data field is a nested document that gets its own parse into the
                // reward.
                val taskReward = Gson().fromJson(taskMessage.data, TaskReward::class.java)
                if (AppUtils.isAppForeground()) {
                    // In the foreground, a CPA reward is posted only if recordCompleteTask reports
                    // success; every other subtype is posted unconditionally.
                    if (taskReward.subtype == "SUB_TYPE_CPA") {
                        if (TaskUtil.recordCompleteTask(taskReward)) {
                            EventBus.getDefault().post(taskReward)
                        }
                    } else {
                        EventBus.getDefault().post(taskReward)
                    }
                } else {
                    // In the background, no event is posted; only the main screen opens, through
                    // the /business/MainActivity route.
                    ARouter.getInstance().build("/business/MainActivity").navigation()
                }
            } else if (taskMessage.type == "4") {
                val taskReward = Gson().fromJson(taskMessage.data, TaskReward::class.java)
                EventBus.getDefault().post(taskReward)
            }
        }
    }

    /**
     * 处理感兴趣的消息
     */
    private fun parseMessageParams(message: PushMessage) {
        message.apply {
            val taskMessage = Gson().fromJson(extra_params, TaskMessage::class.java)
            if (taskMessage.type == "1") {
                val taskReward = Gson().fromJson(taskMessage.data, TaskReward::class.java)
                if (taskReward.subtype == "SUB_TYPE_CPA") {
                    // 清除缓存的CPA任务
                    TaskUtil.removeTaskCache(taskReward.adname ?: "")
                    // The completion is recorded on arrival whatever the foreground state. Unlike
                    // in openNotification, the result does not gate the post.
                    TaskUtil.recordCompleteTask(taskReward)
                    if (AppUtils.isAppForeground()) {
                        EventBus.getDefault().post(taskReward)
                    } else {
                        EventBus.getDefault().post(taskReward)
                    }
                } else {
                    EventBus.getDefault().post(taskReward)
                }
            } else if (taskMessage.type == "4") {
                val taskReward = Gson().fromJson(taskMessage.data, TaskReward::class.java)
                EventBus.getDefault().post(taskReward)
            }
        }
    }

    override fun onNotifyMessageDismiss(message: PushMessage) {
        //通知被清除
    }
}
