/*
 * Registers the device and loads the global config for the splash screen. A successful
 * registration saves the token that RequestManager's interceptor attaches to later requests, so
 * register must finish before calls that need a token. pullGlobalConfig sends channel and version
 * as a map and passes the config to the view.
 */
package com.zenledor.android.mm.business.mvp.presenter

import com.blankj.utilcode.util.AppUtils
import com.zenledor.android.common.async.io.sp.SharePreConstants
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.core.CommonConstants
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.contract.SplashContract
import com.zenledor.android.mm.business.net.RequestUtil

/**
 * 启动页：设备注册（保存token）与拉取全局配置
 */
class SplashPresenter : BasePresenter<SplashContract.View>() {

    fun register() {
        request(api.register(RequestUtil.generateLoginRequestBody()), {
            // A null body or an empty token is treated as a failed registration, and nothing is
            // saved.
            val token = it?.token.orEmpty()
            if (token.isEmpty()) {
                mView?.onFailed("注册失败")
            } else {
                // The token is saved first, then the new-installer flag is cleared, and only then
                // is the view told.
                SharedPreUtil.putString(CommonConstants.KEY_TOKEN, token)
                SharedPreUtil.putBoolean(BusinessConstants.KEY_NEW_INSTALLER, false)
                mView?.onRegisterSuccess()
            }
        }, { msg, _ -> mView?.onFailed(msg) })
    }

    fun pullGlobalConfig() {
        // A missing app version name is sent as an empty string.
        val params = mapOf(
            "channel" to SharedPreUtil.getString(SharePreConstants.KEY_APP_CHANNEL),
            "version" to AppUtils.getAppVersionName().orEmpty()
        )
        request(api.pullGlobalConfig(params), {
            if (it != null) mView?.pullGlobalConfigSuccess(it) else mView?.onFailed("获取配置失败")
        }, { msg, _ -> mView?.onFailed(msg) })
    }
}
