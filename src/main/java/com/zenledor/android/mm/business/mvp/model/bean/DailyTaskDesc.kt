/*
 * Child row for a multi-type list adapter, always reporting view type 1.
 */
package com.zenledor.android.mm.business.mvp.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class DailyTaskDesc : MultiItemEntity {
    override fun getItemType(): Int = 1
}
