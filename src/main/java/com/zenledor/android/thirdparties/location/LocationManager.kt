/*
 * Delivers one location to a LocationListener. It takes the first enabled provider, GPS before
 * network, and passes the last known fix at once if there is one. Otherwise it requests a single
 * update, delivered on the main looper. With no provider enabled it only logs and never calls the
 * listener, and a SecurityException from a missing permission is caught and logged the same way.
 */
package com.zenledor.android.thirdparties.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.os.Looper
import com.zenledor.android.common.core.CommonApp
import com.zenledor.android.common.util.LogUtil
import android.location.LocationManager as SystemLocationManager

/**
 * 单次定位：取可用的最佳定位源（GPS 优先，其次网络），有上次位置时立即回调，否则请求一次定位
 */
object LocationManager {

    @SuppressLint("MissingPermission")
    fun createLocation(listener: LocationListener) {
        val manager = CommonApp.context.getSystemService(Context.LOCATION_SERVICE) as SystemLocationManager
        try {
            // GPS wins whenever both are enabled. firstOrNull gives null when neither is.
            val provider = listOf(SystemLocationManager.GPS_PROVIDER, SystemLocationManager.NETWORK_PROVIDER)
                .firstOrNull { manager.isProviderEnabled(it) }
            if (provider == null) {
                LogUtil.i("no location provider enabled")
                return
            }
            // A cached fix is used however old it is, in preference to waiting for a new one.
            val last = manager.getLastKnownLocation(provider)
            if (last != null) {
                listener.onLocationChanged(last)
            } else {
                // The main looper makes onLocationChanged run on the UI thread.
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            LogUtil.e(e)
        }
    }
}
