// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an expandable row, by its level.
package com.chad.library.adapter.base.entity

/**
 * Unlike the library class, this keeps no expanded flag or sub-item list.
 */
abstract class AbstractExpandableItem<T> {
    abstract fun getLevel(): Int
}
