package com.zenledor.android.mm.business.mvp.model.bean

/** 碎片抽奖结果，/api/debris/wheel */
class TakePhoneBean
