package com.zenledor.android.mm.business.mvp.model.bean

/** 每日任务奖励，/api/dailyTask/reward */
class SignRewardBean
