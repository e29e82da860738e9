/*
 * High-reward tab placeholder on the shared fragment_tab layout. It only sets the title and,
 * unlike the other tabs, has no getInstance factory.
 */
package com.zenledor.android.mm.business.ui.fragment

import android.widget.TextView
import com.zenledor.android.common.base.BaseFragment
import com.zenledor.android.mm.business.R

/**
 * "高额任务"标签。其内容是完整应用中的页面，本切片只显示标题
 */
class AppsHighFragment : BaseFragment() {

    override fun getLayoutID(): Int = R.layout.fragment_tab

    override fun initView() {
        view!!.findViewById<TextView>(R.id.tv_tab_title).text = "高额任务"
    }

    override fun initData() {}
}
