package com.zenledor.android.mm.business.mvp.model.bean.event

/** 退出主页 */
class QuitEvent
