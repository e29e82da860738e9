/*
 * Keeps the shared charging flag current from battery broadcasts, so other code, such as the
 * location callback, can read BusinessConstants.isCharging without querying the battery itself.
 */
package com.zenledor.android.mm.business.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.zenledor.android.mm.business.core.BusinessConstants

/**
 * 电量广播（ACTION_BATTERY_CHANGED，运行时注册）：充电中、已充满或接着电源时 BusinessConstants.isCharging 为true
 */
class ChargeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BATTERY_CHANGED) return
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // Any non-zero plug type counts as charging. A plugged device whose status extra is
        // missing (-1) or discharging is still marked true.
        BusinessConstants.isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL ||
            intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
    }
}
