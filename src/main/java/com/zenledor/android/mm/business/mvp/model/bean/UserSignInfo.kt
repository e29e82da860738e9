package com.zenledor.android.mm.business.mvp.model.bean

/** 签到结果，/api/user/sign */
class UserSignInfo
