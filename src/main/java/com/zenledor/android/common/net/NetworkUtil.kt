/*
 * Scans the device's network interfaces for the first non-loopback IPv4 address and caches it in
 * CommonConstants.sOutNetIPAddress.
 */
package com.zenledor.android.common.net

import com.zenledor.android.common.core.CommonConstants
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * 网络工具
 */
object NetworkUtil {

    /**
     * 刷新本机IP（第一个非回环IPv4地址）到CommonConstants.sOutNetIPAddress
     */
    fun refreshOutNetIP(): String {
        val address = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
        } catch (e: Exception) {
            null
        }
        // A null enumeration, no match or any exception stores an empty string, which is then
        // returned.
        CommonConstants.sOutNetIPAddress = address ?: ""
        return CommonConstants.sOutNetIPAddress
    }
}
