package com.zenledor.android.mm.business.mvp.model.bean.event

/** 任务完成后刷新首页 */
class HomeRefreshEvent
