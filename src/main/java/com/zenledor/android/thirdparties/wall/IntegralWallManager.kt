/*
 * Forwards app start and exit to XZManager; on start, initXzSDK with the application comes before
 * onAppLaunch.
 */
package com.zenledor.android.thirdparties.wall

import android.app.Activity

/**
 * 积分墙入口，转给 XZManager
 */
object IntegralWallManager {

    /** 应用启动：用用户 id 与 oaid 初始化积分墙 SDK */
    fun onAppStart(activity: Activity, uid: String, oaid: String) {
        XZManager.initXzSDK(activity.application, uid, oaid)
        XZManager.onAppLaunch()
    }

    /** 应用退出 */
    fun onAppExit() {
        XZManager.onAppExit()
    }
}
