package com.zenledor.android.mm.business.mvp.model.bean.event

/** 切换首页任务列表的子 Tab（index 为子 Tab 位置） */
class AppsTaskTabEvent(val index: Int)
