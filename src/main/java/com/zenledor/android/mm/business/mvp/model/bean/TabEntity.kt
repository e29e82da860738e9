/*
 * Hands a title and two drawable resource ids to the tab layout's CustomTabEntity, returning them
 * unchanged.
 */
package com.zenledor.android.mm.business.mvp.model.bean

import com.flyco.tablayout.listener.CustomTabEntity

/** 主页底部 Tab：标题、选中与未选中图标 */
class TabEntity(private val title: String, private val selectedIcon: Int, private val unselectedIcon: Int) : CustomTabEntity {
    override fun getTabTitle() = title
    override fun getTabSelectedIcon() = selectedIcon
    override fun getTabUnselectedIcon() = unselectedIcon
}
