package com.zenledor.android.mm.business.mvp.model.bean

/** 广告数据上报结果（本切片无字段读取） */
class AdUploadResultBean
