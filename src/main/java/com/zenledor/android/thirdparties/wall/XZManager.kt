/*
 * Wraps the YwSDK library in static helpers. initXzSDK hands the SDK an app secret and an app id,
 * read from test or production string resources depending on the environment, along with the
 * caller's user identifiers. openXzActivity then launches the SDK's web screen.
 */
package com.zenledor.android.thirdparties.wall

import android.app.Activity
import android.app.Application
import com.component.dly.xzzq_ywsdk.YwSDK
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity
import com.zenledor.android.common.core.CommonConstants
import com.zenledor.android.common.util.ResourceUtil
import com.zenledor.android.thirdparties.R

/**
 * The private constructor leaves the companion's static members as the only entry points.
 */
class XZManager private constructor() {

    companion object {

        /**
         * 初始化 SDK
         */
        @JvmStatic
        internal fun initXzSDK(app: Application, uid: String, oaid: String) {
            // Arguments go in this positional order: secret, id, uid, the fixed "1", then oaid.
            YwSDK.init(
                    app,
                    ResourceUtil.getString(
                            if (CommonConstants.isTestEnvironment()) {
                                R.string.xz_app_secret
                            } else {
                                R.string.xz_app_secret_prod
                            }
                    ),
                    ResourceUtil.getString(
                            if (CommonConstants.isTestEnvironment()) {
                                R.string.xz_app_id
                            } else {
                                R.string.xz_app_id_prod
                            }
                    ),
                    uid,
                    "1",
                    oaid
            )
        }

        /**
         * 打开 SDK 页面
         */
        @JvmStatic
        fun openXzActivity(activity: Activity) {
            // The given activity is the launching context for the SDK's web screen.
            YwSDK_WebActivity.open(activity)
        }

        /**
         * 应用启动
         */
        @JvmStatic
        internal fun onAppLaunch() {

        }

        /**
         * 应用退出
         */
        @JvmStatic
        internal fun onAppExit() {

        }
    }
}
