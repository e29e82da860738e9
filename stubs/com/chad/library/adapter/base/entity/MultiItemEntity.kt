// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a row with a view type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    fun getItemType(): Int
}
