package com.zenledor.android.mm.business.mvp.model.bean

/** 定时红包：可领取时间与服务器时间（秒） */
data class PacketConfigBean(val hongbaoTime: Int = 0, val serverTime: Int = 0)
