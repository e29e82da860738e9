package com.zenledor.android.mm.business.mvp.model.bean.event

/** 余额变化后刷新用户信息 */
class UserInfoRefreshEvent
