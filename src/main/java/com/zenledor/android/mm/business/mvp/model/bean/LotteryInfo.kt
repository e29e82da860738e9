package com.zenledor.android.mm.business.mvp.model.bean

/** 抽奖信息，/api/gold/wheel */
class LotteryInfo
