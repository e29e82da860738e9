// Stand-in for Umeng's social SDK (not served here; no WeChat app or sign-in service behind it):
// getPlatformInfo answers with the account a test or run put in `account` (keys openid/uid,
// iconurl, name, gender), else with an error.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareAPI private constructor() {

    /**
     * Both callbacks run synchronously inside this call, whereas the library answers later, once
     * WeChat returns.
     */
    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        val data = account
        if (data == null) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, IllegalStateException("no $platform account signed in"))
        } else {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, HashMap(data))
        }
    }

    companion object {
        private val instance = UMShareAPI()

        /** The signed-in WeChat account; null means sign-in fails. */
        @JvmStatic
        var account: Map<String, String>? = null

        @JvmStatic
        fun get(context: Context?): UMShareAPI = instance
    }
}
