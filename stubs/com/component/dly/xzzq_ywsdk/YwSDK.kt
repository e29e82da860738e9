// Stand-in for the Yuwan integral wall SDK (not served here; its task service is not rebuilt):
// init keeps the values it was given, for YwSDK_WebActivity and for runs and tests to read.
package com.component.dly.xzzq_ywsdk

import android.app.Application

object YwSDK {
    var application: Application? = null
        private set
    var appSecret = ""
        private set
    var appId = ""
        private set
    var mediaUserId = ""
        private set
    var oaid = ""
        private set

    @JvmStatic
    fun init(application: Application, appSecret: String, appId: String, mediaUserId: String, channel: String, oaid: String) {
        this.application = application
        this.appSecret = appSecret
        this.appId = appId
        this.mediaUserId = mediaUserId
        this.oaid = oaid
    }
}
