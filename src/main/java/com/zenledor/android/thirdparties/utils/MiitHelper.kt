/*
 * Reports device ids to the caller: getDeviceIds always calls OnIdsAvailed(false, null)
 * synchronously and ignores the context.
 */
package com.zenledor.android.thirdparties.utils

import android.content.Context

/**
 * 设备标识（OAID）获取。移动安全联盟的设备标识 SDK 不在本工程内，
 * 所以总是回报不支持，启动流程改用 AdManager 提供的 id。
 */
class MiitHelper {

    interface AppIdsUpdater {
        fun OnIdsAvailed(isSupport: Boolean, oaid: String?)
    }

    fun getDeviceIds(context: Context?, updater: AppIdsUpdater) {
        updater.OnIdsAvailed(false, null)
    }
}
