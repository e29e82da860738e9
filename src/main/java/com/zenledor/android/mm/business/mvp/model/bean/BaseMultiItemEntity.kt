package com.zenledor.android.mm.business.mvp.model.bean

/** 列表条目的基类（BusinessConstants.mMdCpaList 的元素类型） */
open class BaseMultiItemEntity
