/*
 * Runs once per process before any component. It publishes the application Context in a static
 * field, starts the utility library, fills the router's tables by hand, and hooks activity
 * lifecycle callbacks and push handling. Later code reads CommonApp.context, so the order inside
 * onCreate matters.
 */
package com.zenledor.android.common.core

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.zenledor.android.mm.business.core.BusinessActivityLifecycleCallBacks
import com.zenledor.android.mm.business.core.BusinessPushReceiverCallBack
import com.zenledor.android.thirdparties.push.PushManager

/**
 * 应用入口，持有全局Context，并完成各模块的初始化。
 */
class CommonApp : Application() {

    companion object {
        /**
         * 全局应用Context
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that the init steps below, ResourceUtil and ToastUtil can use it; reading
        // it before this line throws UninitializedPropertyAccessException.
        context = this
        Utils.init(this)
        initRouter()
        registerActivityLifecycleCallbacks(BusinessActivityLifecycleCallBacks())
        PushManager.init(this, BusinessPushReceiverCallBack())
    }

    /**
     * 路由表由kapt生成（模块xz与ARouter自身），此处直接注册，不依赖运行时扫描dex
     */
    private fun initRouter() {
        ARouter.init(this)
        // Maps each group name to its group class, as filled by every root's loadInto.
        val groups = HashMap<String, Class<out IRouteGroup>>()
        // A root class missing for either name makes Class.forName throw, and onCreate fails.
        listOf("xz", "arouterapi").forEach {
            (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$$it")
                .newInstance() as IRouteRoot).loadInto(groups)
        }
        // Every collected group is instantiated and added only after all roots have been loaded.
        groups.values.forEach { ARouter.getInstance().addRouteGroup(it.newInstance()) }
        // afterInit is not public, so it is made accessible and called statically (null receiver),
        // after the groups are in place.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)
    }

}
