// Stand-in for the Tuia Fox ad SDK (not served here): callbacks of FoxWallView.
package com.mediamain.android.view.interfaces

interface FoxListener {
    fun onLoadFailed()
    fun onReceiveAd()
    fun onFailedToReceiveAd(code: Int, msg: String?)
    fun onCloseClick()
    fun onAdExposure()
    fun onAdClick()
    fun onAdActivityClose(data: String?)
}
