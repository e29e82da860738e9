package com.zenledor.android.mm.business.mvp.model.bean

/** 签到金币奖励，/api/gold/usersign */
class UserSignBean
