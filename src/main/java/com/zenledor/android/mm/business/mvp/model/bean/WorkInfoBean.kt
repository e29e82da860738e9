package com.zenledor.android.mm.business.mvp.model.bean

/** 走路信息，/api/walker/info */
class WorkInfoBean
