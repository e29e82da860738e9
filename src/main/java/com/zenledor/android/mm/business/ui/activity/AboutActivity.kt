/*
 * Shows a static about screen with a white title bar whose back label closes the activity, the
 * installed version name, and two rows that each open the shared web route through ARouter with a
 * different fixed page address under the same "web_fragment_url_key" extra.
 */
package com.zenledor.android.mm.business.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.zenledor.android.common.base.BaseActivity
import com.zenledor.android.mm.business.R
import kotlinx.android.synthetic.main.activity_about.*

@Route(path = "/business/AboutActivity")
class AboutActivity : BaseActivity() {

    override fun getLayoutID(): Int = R.layout.activity_about

    override fun initData() {
    }

    override fun initView() {
        setupBars()
        rl_protocol.setOnClickListener {
            ARouter.getInstance().build("/business/WebActivity")
                .withString("web_fragment_url_key", "https://cdn.example/shiwan/static/xuezhuan-user-agreement.html")
                .navigation(this)
        }
        rl_privacy.setOnClickListener {
            ARouter.getInstance().build("/business/WebActivity")
                .withString("web_fragment_url_key", "https://cdn.example/shiwan/static/xuezhuan-privacy-policy.html")
                .navigation(this)
        }
        // The version comes from the installed package at runtime, so a build with versionName
        // 1.2.0 shows "V1.2.0".
        tv_version.text = "V${AppUtils.getAppVersionName()}"
    }

    private fun setupBars() {
        // The status bar is painted white and put in light mode so its icons draw dark and stay
        // visible, and the title bar is pushed down by the status bar height so it does not sit
        // underneath it.
        BarUtils.setStatusBarColor(this@AboutActivity, resources.getColor(R.color.color_ffffff))
        BarUtils.addMarginTopEqualStatusBarHeight(ll_title_bar)
        BarUtils.setStatusBarLightMode(this@AboutActivity, true)
        ll_title_bar.setBackgroundColor(resources.getColor(R.color.color_ffffff))
        tv_back.text = "关于我们"
        tv_back.setCompoundDrawablesRelativeWithIntrinsicBounds(
            resources.getDrawable(R.drawable.top_icon_back),
            null, null, null
        )
        tv_back.setTextColor(resources.getColor(R.color.color_333333))
        tv_back.setOnClickListener { finish() }
    }
}
