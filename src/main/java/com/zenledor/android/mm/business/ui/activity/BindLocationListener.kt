/*
 * Handles location updates for the main screen. Every fix is saved to shared preferences as
 * "lat,lng". The first fix for a MainActivity also sends one device-info report that combines that
 * position with the charging flag, sensor readings and oaid held in BusinessConstants. The
 * activity's mHasCalledSendDeviceTrackInfo flag guards that single report. Whether the request
 * succeeds or fails, release() hands control back to the activity so it can stop its tracking
 * services.
 */
package com.zenledor.android.mm.business.ui.activity

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.zenledor.android.common.async.io.sp.SharePreConstants
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.net.BaseResponse
import com.zenledor.android.common.net.RequestManager
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.net.RequestUtil
import com.zenledor.android.mm.business.net.api.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 主页定位回调：保存最近位置；每个 MainActivity 只上报一次设备信息，上报结束后释放充电/传感器监听
 */
class BindLocationListener(private val activity: MainActivity) : LocationListener {

    override fun onLocationChanged(location: Location) {
        // Saved before the guard, so the stored position keeps updating after the report has gone
        // out.
        SharedPreUtil.putString(SharePreConstants.LAST_LOCATION, "${location.latitude},${location.longitude}")
        if (activity.mHasCalledSendDeviceTrackInfo) return
        // Set before the asynchronous request starts, so fixes that arrive while it is in flight
        // do not send a second report.
        activity.mHasCalledSendDeviceTrackInfo = true
        val body = RequestUtil.jsonBody(
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "isCharging" to BusinessConstants.isCharging,
            "rotationAngle" to BusinessConstants.sDeviceRotationAngle,
            "accelerometer" to BusinessConstants.sDeviceAccelerometer,
            "oaid" to BusinessConstants.msaoaid
        )
        RequestManager.create(ApiService::class.java).trackDeviceInfo(body).enqueue(object : Callback<BaseResponse<Any>> {
            override fun onResponse(call: Call<BaseResponse<Any>>, response: Response<BaseResponse<Any>>) {
                // A missing body is ignored and an unsuccessful one is only logged; tracking is
                // released in every case.
                response.body()?.let { if (!it.isSuccess()) LogUtil.i("trackDeviceInfo: ${it.msg}") }
                release()
            }

            override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {
                LogUtil.e(t)
                release()
            }
        })
    }

    /** Retrofit 回调可能不在主线程，释放放回主线程 */
    private fun release() = activity.runOnUiThread { activity.releaseTrackService() }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}
}
