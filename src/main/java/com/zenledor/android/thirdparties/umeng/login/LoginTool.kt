/*
 * Runs WeChat sign-in through UMShareAPI.getPlatformInfo and turns the listener's outcome into
 * exactly one LoginCallBack.complete call. Only onComplete with a non-empty openid or uid counts
 * as success. Errors are logged, and errors, cancellation and an empty id all report failure with
 * an empty AuthUserInfo.
 */
package com.zenledor.android.thirdparties.umeng.login

import android.app.Activity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenledor.android.common.util.LogUtil

/**
 * 第三方登录（友盟社会化组件）
 */
object LoginTool {

    /**
     * 微信授权并取用户资料；出错、取消或没有 openid 时 complete(false, AuthUserInfo())
     */
    fun loginWithWeChat(activity: Activity, cb: LoginCallBack) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                // openid is preferred and uid is the fallback; if both are missing, the id is
                // empty and the login fails.
                val openId = data["openid"] ?: data["uid"] ?: ""
                if (openId.isEmpty()) {
                    cb.complete(false, AuthUserInfo())
                    return
                }
                // A missing avatar, name or gender becomes an empty string; only the id decides
                // success.
                cb.complete(true, AuthUserInfo(openId, data["iconurl"] ?: "", data["name"] ?: "", data["gender"] ?: ""))
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                LogUtil.e(t)
                cb.complete(false, AuthUserInfo())
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                cb.complete(false, AuthUserInfo())
            }
        })
    }
}
