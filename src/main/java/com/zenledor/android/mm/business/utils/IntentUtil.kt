/*
 * Holds navigation helpers: one opens a URL in WebActivity through the router path that activity
 * declares, and the other sends the user back to SplashActivity when a start-up permission has
 * been revoked.
 */
package com.zenledor.android.mm.business.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.ui.activity.SplashActivity

/**
 * 页面跳转
 */
object IntentUtil {

    /** 启动页申请的权限 */
    private val START_PERMISSIONS = arrayOf(
        BusinessConstants.PERMISSION_READ_STORAGE,
        BusinessConstants.PERMISSION_WRITE_STORAGE,
        BusinessConstants.PERMISSION_READ_PHONE_STATE
    )

    /** 在 WebActivity 中打开网页 */
    fun openWebPageSimple(context: Context?, url: String) {
        // The path and extra key must match WebActivity's @Route and the key it reads in initData;
        // otherwise the page opens blank or does not open at all.
        ARouter.getInstance().build("/business/WebActivity")
            .withString("web_fragment_url_key", url)
            .navigation(context)
    }

    /** 启动权限被收回时回到启动页重新申请，并关闭当前页面 */
    fun checkPermissionChanged(activity: Activity) {
        // A single missing permission out of the three is enough to restart.
        if (START_PERMISSIONS.any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }) {
            activity.startActivity(Intent(activity, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        }
    }
}
