/*
 * Fixes the start-up order for every subclass: layout first, then optional EventBus registration,
 * then initView, then initData, so initView can find views and subscribers exist before initData
 * runs.
 */
package com.zenledor.android.common.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus

/**
 * 模板Activity：设置布局，按需注册EventBus，再依次调用initView、initData
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutID(): Int

    abstract fun initView()

    abstract fun initData()

    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        // A subclass returning true must declare at least one @Subscribe method, or EventBus
        // throws on register.
        if (useEventBus()) EventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        // Subclasses may unregister themselves first (MainActivity does).
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
