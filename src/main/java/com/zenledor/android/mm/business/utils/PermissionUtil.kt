/*
 * Checks and requests the coarse and fine location permissions. The caller requests with its own
 * code and then checks the callback's results with hasAllPermissionsGranted, where an empty result
 * array counts as all granted.
 */
package com.zenledor.android.mm.business.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import com.zenledor.android.mm.business.core.BusinessConstants

/**
 * 定位权限检查与申请
 */
object PermissionUtil {

    private val LOCATION_PERMISSIONS = arrayOf(BusinessConstants.PERMISSION_COARSE_LOCATION, BusinessConstants.PERMISSION_FINE_LOCATION)

    /** 已全部授权返回true；否则申请缺少的权限（结果回到 onRequestPermissionsResult）并返回false */
    fun checkAndRequestPermissionsInSplash(activity: Activity, requestCode: Int): Boolean {
        // Only the missing permissions are requested, so a permission already granted is not asked
        // for again.
        val missing = LOCATION_PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }

    /** 授权结果是否全部通过 */
    fun hasAllPermissionsGranted(grantResults: IntArray): Boolean = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
