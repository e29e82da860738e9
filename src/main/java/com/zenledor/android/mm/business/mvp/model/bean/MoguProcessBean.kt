package com.zenledor.android.mm.business.mvp.model.bean

/** 蘑菇任务流程记录，/api/record/mushroom */
class MoguProcessBean
