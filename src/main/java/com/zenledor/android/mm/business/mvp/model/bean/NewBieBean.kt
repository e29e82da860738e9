package com.zenledor.android.mm.business.mvp.model.bean

/** 新人必看，/api/newbie/list */
class NewBieBean
