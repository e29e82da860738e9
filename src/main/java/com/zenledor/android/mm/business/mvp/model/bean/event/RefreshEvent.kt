package com.zenledor.android.mm.business.mvp.model.bean.event

/** 任务完成后刷新任务列表 */
class RefreshEvent
