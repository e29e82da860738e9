package com.zenledor.android.mm.business.mvp.model.bean

/** 首页任务顺序，/api/home/seq */
class HomeTaskBean
