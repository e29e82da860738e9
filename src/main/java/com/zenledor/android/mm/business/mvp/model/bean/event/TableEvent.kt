package com.zenledor.android.mm.business.mvp.model.bean.event

/** 主页 Tab 事件 */
class TableEvent
