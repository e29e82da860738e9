/*
 * Serves a fixed list of already-built views to a ViewPager and uses each view itself as the key
 * object for its page.
 */
package com.zenledor.android.mm.business.ui.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * 以 View 列表为页面的 ViewPager 适配器
 */
class MyPagerAdapter(private val views: List<View> = emptyList()) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * Views are reused rather than inflated, so a view must not still have a parent when its page
     * is added again. destroyItem removes it for that reason.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any = views[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
