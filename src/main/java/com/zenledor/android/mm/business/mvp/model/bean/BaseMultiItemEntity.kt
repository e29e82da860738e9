package com.zenledor.android.mm.business.mvp.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** 多类型列表条目的基类，itemType 为条目类型 */
open class BaseMultiItemEntity(private val itemType: Int = 0) : MultiItemEntity {
    override fun getItemType() = itemType
}
