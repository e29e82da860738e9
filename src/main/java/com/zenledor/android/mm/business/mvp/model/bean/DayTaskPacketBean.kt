package com.zenledor.android.mm.business.mvp.model.bean

/** 每日任务与视频奖励，/api/videoad/reward */
class DayTaskPacketBean
