/*
 * Tracks how many seconds pass between an activity pause and the next resume while ad-stay
 * tracking is on, writing the result to the shared BusinessConstants.useBetween. It also rechecks
 * permissions when any non-splash activity starts, and colors the status bar of one specific
 * web-view activity when it is created. The two time fields are shared across all activities, so a
 * pause in one activity pairs with the resume of whichever activity comes next.
 */
package com.zenledor.android.mm.business.core

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.utils.IntentUtil

/**
 * desc: 应用生命周期监听
 */
class BusinessActivityLifecycleCallBacks : Application.ActivityLifecycleCallbacks {

    /**
     * 最近一次 Activity 恢复的时间（秒）
     */
    private var resumeTime: Long = 0
    /**
     * 最近一次 Activity 暂停的时间（秒）
     */
    private var pauseTime: Long = 0

    override fun onActivityPaused(activity: Activity?) {
        if (BusinessConstants.isUploadAd) {
            // Stored in whole seconds, so the gap is in seconds too; for example, a pause at 1000
            // and a resume at 1012 give useBetween 12.
            pauseTime = System.currentTimeMillis() / 1000
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        if (BusinessConstants.isUploadAd) {
            resumeTime = System.currentTimeMillis() / 1000
            BusinessConstants.useBetween = resumeTime - pauseTime
        }
    }

    override fun onActivityStarted(activity: Activity?) {
        if (activity != null) {
            LogUtil.i("onActivityStarted..." + activity.javaClass.name)
            val activityName = activity.javaClass.name
            // This is a substring test, so any class whose name contains SplashActivity is
            // skipped.
            if (!activityName.contains("SplashActivity")) {
                IntentUtil.checkPermissionChanged(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity?) {
    }


    /**
     * 为 mdsdk 的 CplWebViewActivity 单独设置状态栏颜色
     */
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // The class name must match exactly. The flag is added before the color because
        // statusBarColor only takes effect when the window draws the system bar backgrounds.
        if (activity != null && activity.javaClass.name == "com.drabevia.sdk.mdsdk.CplWebViewActivity") {
            val window = activity.window
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            if (window != null) {
                window.statusBarColor = Color.parseColor("#E43C3D")
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    private fun startTime() {

    }
}
