/*
 * Callbacks for the splash screen; SplashPresenter calls onRegisterSuccess or onFailed, then
 * pullGlobalConfigSuccess or onFailed.
 */
package com.zenledor.android.mm.business.mvp.contract

import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig

/**
 * 启动页：注册与全局配置
 */
interface SplashContract {
    interface View {
        fun sendDeviceSuccess()
        fun sendDeviceFailed(msg: String)
        fun onRegisterSuccess()
        fun pullGlobalConfigSuccess(config: CommonConfig)
        fun onFailed(msg: String)
    }
}
