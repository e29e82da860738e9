package com.zenledor.android.mm.business.mvp.model.bean

/** 新人教程奖励，/api/newbie/receive */
class NewBieRewardBean
