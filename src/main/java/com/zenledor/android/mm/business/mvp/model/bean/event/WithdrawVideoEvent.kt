package com.zenledor.android.mm.business.mvp.model.bean.event

/** 提现成功后播放激励视频 */
class WithdrawVideoEvent
