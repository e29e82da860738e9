/*
 * Ties set-up to the fragment's view rather than its instance: the layout is inflated, then once
 * the view exists EventBus may be registered and initView and initData run. Registration ends when
 * the view is destroyed.
 */
package com.zenledor.android.common.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.greenrobot.eventbus.EventBus

/**
 * 模板Fragment：布局来自getLayoutID，视图建好后调用initView、initData
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutID(): Int

    abstract fun initView()

    abstract fun initData()

    open fun useEventBus(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutID(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again whenever the view is rebuilt on the same instance, so the
        // isRegistered check stops a second register, which EventBus rejects.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroyView() {
        // Pairs with the registration above, so events stop reaching a fragment that has no views.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
