/*
 * Expandable header row that holds DailyTaskDesc children; it reports view type 0 and expansion
 * level 1.
 */
package com.zenledor.android.mm.business.mvp.model.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class DailyTaskTitle : AbstractExpandableItem<DailyTaskDesc>(), MultiItemEntity{
    override fun getItemType(): Int = 0
    override fun getLevel(): Int = 1
}
