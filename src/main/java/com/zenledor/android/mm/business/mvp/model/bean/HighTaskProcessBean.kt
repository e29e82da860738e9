package com.zenledor.android.mm.business.mvp.model.bean

/** 高价任务流程记录，/api/highTask/taskRecord */
class HighTaskProcessBean
