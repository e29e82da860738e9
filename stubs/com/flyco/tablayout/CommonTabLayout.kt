// Stand-in for FlycoTabLayout (not served here): a working horizontal tab bar, one tab (icon above
// title) per CustomTabEntity. Setting currentTab only restyles the tabs; a tap selects and calls back.
package com.flyco.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

class CommonTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tabs = ArrayList<CustomTabEntity>()
    private var listener: OnTabSelectListener? = null

    var currentTab: Int = 0
        set(value) {
            field = value
            updateTabSelection()
        }

    init {
        orientation = HORIZONTAL
    }

    /**
     * Here an empty list just leaves the bar with no tabs, whereas FlycoTabLayout throws
     * IllegalStateException for a null or empty list.
     */
    fun setTabData(tabEntities: ArrayList<CustomTabEntity>) {
        tabs.clear()
        tabs.addAll(tabEntities)
        removeAllViews()
        tabs.forEachIndexed { index, entity ->
            val tab = TextView(context).apply {
                text = entity.getTabTitle()
                gravity = Gravity.CENTER
                textSize = 11f
                setOnClickListener { onTabClick(index) }
            }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        updateTabSelection()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    private fun onTabClick(index: Int) {
        if (index == currentTab) {
            listener?.onTabReselect(index)
        } else {
            currentTab = index
            listener?.onTabSelect(index)
        }
    }

    private fun updateTabSelection() {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as TextView
            val selected = i == currentTab
            tab.isSelected = selected
            tab.setTextColor(if (selected) SELECT_COLOR else UNSELECT_COLOR)
            val icon = if (selected) tabs[i].getTabSelectedIcon() else tabs[i].getTabUnselectedIcon()
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        }
    }

    private companion object {
        /**
         * These colours are fixed, whereas the library reads tl_textSelectColor and
         * tl_textUnselectColor from the layout attributes.
         */
        val SELECT_COLOR = Color.parseColor("#EA4A48")
        val UNSELECT_COLOR = Color.parseColor("#999999")
    }
}
