package com.zenledor.android.mm.business.mvp.model.bean

/** 碎片信息，/api/debris/info */
class TakePhoneInfoBean
