package com.zenledor.android.mm.business.mvp.model.bean

/** 视频任务的广告位（本切片无字段读取） */
class Adsense
