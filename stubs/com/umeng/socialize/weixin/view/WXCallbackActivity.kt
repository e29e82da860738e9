// Stand-in for Umeng's WeChat module (not served here): the screen WeChat calls back into. The
// sign-in answer reaches UMShareAPI directly here, so the screen only closes itself.
package com.umeng.socialize.weixin.view

import android.app.Activity
import android.os.Bundle

open class WXCallbackActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
