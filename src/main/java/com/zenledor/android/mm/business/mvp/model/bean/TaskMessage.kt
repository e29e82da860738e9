package com.zenledor.android.mm.business.mvp.model.bean

/** 推送的附加参数：type 为消息类型，data 为 JSON 字符串 */
data class TaskMessage(val type: String = "", val data: String = "")
