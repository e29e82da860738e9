package com.zenledor.android.mm.business.mvp.model.bean

/** 市场配置：state == 1 进入主场景；tabSeq 是逗号分隔的底部 Tab 键 */
data class Market(val state: Int = 0, val tabSeq: String? = null)
