package com.zenledor.android.mm.business.mvp.model.bean

/** 高价任务详情，/api/highTask/info */
class HighTaskDetailBean
