package com.zenledor.android.mm.business.mvp.model.bean

/** 红包结果：金额（元） */
data class PacketBean(val amount: Double = 0.0)
