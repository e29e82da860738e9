package com.zenledor.android.mm.business.mvp.model.bean.event

/** 签到页任务入口的标题，主页据此切换 Tab */
class UserSignEvent(val title: String)
