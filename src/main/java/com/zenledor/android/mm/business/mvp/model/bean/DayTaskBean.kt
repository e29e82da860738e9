package com.zenledor.android.mm.business.mvp.model.bean

/** 每日专属任务，/api/exclusive/info */
class DayTaskBean
