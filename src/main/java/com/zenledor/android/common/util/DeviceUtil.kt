/*
 * Reads device traits: emulator build markers, SIM presence, an active tunnel interface and
 * whether notifications are allowed. It also opens the system page where the user can turn this
 * app's notifications on.
 */
package com.zenledor.android.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.NotificationManagerCompat
import android.telephony.TelephonyManager
import java.net.NetworkInterface

/**
 * 设备检测与通知设置
 */
object DeviceUtil {

    /**
     * True if any single marker matches in the build fingerprint, model or hardware strings;
     * context is not read.
     */
    fun isSimulator(context: Context): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
                Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
                Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")

    fun hasSimCard(context: Context): Boolean {
        // A missing telephony service counts as no SIM.
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        // Only the absent and unknown states count as no SIM; any other state, such as a locked
        // card, counts as present.
        return manager.simState != TelephonyManager.SIM_STATE_ABSENT && manager.simState != TelephonyManager.SIM_STATE_UNKNOWN
    }

    /**
     * Any interface that is up and named tun… or ppp… counts as a VPN; a null enumeration gives
     * false, and an exception also gives false.
     */
    fun isVpnUsed(): Boolean = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .any { it.isUp && (it.name.startsWith("tun") || it.name.startsWith("ppp")) }
    } catch (e: Exception) {
        false
    }

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * 打开本应用的通知设置页
     */
    fun jumpToNotification(context: Context) {
        // On Android O and later this opens the app's notification settings; earlier versions get
        // the general app-details page for the package.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
        }
        // NEW_TASK lets this start from a non-Activity context such as the application.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
