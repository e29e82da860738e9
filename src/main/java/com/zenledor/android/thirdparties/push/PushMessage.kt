package com.zenledor.android.thirdparties.push

/**
 * 推送消息：标题、内容和附加参数（JSON 字符串，可为空）
 */
data class PushMessage(
    val title: String = "",
    val content: String = "",
    val extra_params: String = ""
)
