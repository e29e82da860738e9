package com.zenledor.android.mm.business.mvp.model.bean

/** 高价任务（本切片无字段读取） */
class AppsHighTaskBean
