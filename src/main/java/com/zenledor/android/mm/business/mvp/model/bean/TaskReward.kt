package com.zenledor.android.mm.business.mvp.model.bean

import java.io.Serializable

/** 任务完成奖励（推送消息的 data，亦为 EventBus 事件，缓存于 complete_tasks） */
data class TaskReward(var subtype: String? = null, var adname: String? = null, var income: String? = null,
                      var source: String? = null, var adid: String? = null) : Serializable
