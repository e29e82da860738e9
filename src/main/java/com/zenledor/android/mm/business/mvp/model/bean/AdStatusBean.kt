package com.zenledor.android.mm.business.mvp.model.bean

/** 广告任务状态，/api/adtask */
class AdStatusBean
