// Stand-in for Umeng's social SDK (not served here): the sign-in callbacks.
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>)
    fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable)
    fun onCancel(platform: SHARE_MEDIA, action: Int)

    companion object {
        // The library also defines ACTION_AUTHORIZE and ACTION_DELETE.
        const val ACTION_GET_PROFILE = 2
    }
}
