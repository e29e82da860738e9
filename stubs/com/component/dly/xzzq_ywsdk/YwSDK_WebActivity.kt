// Stand-in for the Yuwan integral wall SDK (not served here): its task wall screen. With no wall
// page behind it, it shows which app and user the wall was opened for.
package com.component.dly.xzzq_ywsdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

class YwSDK_WebActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "appId: ${YwSDK.appId}\nuser: ${YwSDK.mediaUserId}"
        })
    }

    companion object {
        @JvmStatic
        fun open(activity: Activity) {
            activity.startActivity(Intent(activity, YwSDK_WebActivity::class.java))
        }
    }
}
