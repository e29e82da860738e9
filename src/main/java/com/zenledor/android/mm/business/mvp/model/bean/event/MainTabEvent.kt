package com.zenledor.android.mm.business.mvp.model.bean.event

/** 切换主页底部 Tab（5：第 3 个 Tab，并把其任务列表切到子 Tab 1） */
class MainTabEvent(val index: Int)
