package com.zenledor.android.thirdparties.umeng.login

/**
 * 第三方授权得到的用户信息
 */
data class AuthUserInfo(
    val openId: String = "",
    val avatarUrl: String = "",
    val nickName: String = "",
    val gender: String = ""
)
