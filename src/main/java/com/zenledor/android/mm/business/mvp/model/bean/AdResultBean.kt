package com.zenledor.android.mm.business.mvp.model.bean

/** 广告回调结果，/api/adback */
class AdResultBean
