package com.zenledor.android.mm.business.mvp.model.bean

/** 周任务与生活任务，/api/dailyTask、/api/career/list */
class SignTaskBean
