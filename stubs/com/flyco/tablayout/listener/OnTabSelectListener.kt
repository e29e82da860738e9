// Stand-in for FlycoTabLayout (not served here): tab tap callbacks of CommonTabLayout.
package com.flyco.tablayout.listener

interface OnTabSelectListener {
    fun onTabSelect(position: Int)
    fun onTabReselect(position: Int)
}
