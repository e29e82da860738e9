package com.zenledor.android.mm.business.mvp.model.bean

/** 设备登录结果：用户的 token */
data class LoginModel(val token: String = "")
