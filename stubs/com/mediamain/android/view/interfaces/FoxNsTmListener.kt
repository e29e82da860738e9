// Stand-in for the Tuia Fox ad SDK (not served here): callbacks of FoxCustomerTm.
package com.mediamain.android.view.interfaces

interface FoxNsTmListener {
    /** adInfoJson: {"activityUrl": "..."} */
    fun onReceiveAd(adInfoJson: String?)
    fun onFailedToReceiveAd(code: Int, msg: String?)
    fun onAdActivityClose(adInfoJson: String?)
}
