// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an expandable row with sub items.
package com.chad.library.adapter.base.entity

abstract class AbstractExpandableItem<T> {
    var isExpanded: Boolean = false
    var subItems: MutableList<T>? = null

    fun addSubItem(subItem: T) {
        (subItems ?: ArrayList<T>().also { subItems = it }).add(subItem)
    }

    abstract fun getLevel(): Int
}
