/*
 * Counts online time with elapsedRealtime, which wall-clock changes do not affect. Each call to
 * initTime restarts the countdown.
 */
package com.zenledor.android.mm.business.utils

import android.os.SystemClock
import java.util.Locale

/**
 * 在线时长计时：主页打开时 initTime 记下起点，在线满 [ONLINE_MILLIS] 后 getTimeString 返回"领取"，此前返回剩余时间 mm:ss
 */
object TimeUtil {

    /** 可领取前需要的在线时长：5分钟 */
    private const val ONLINE_MILLIS = 5 * 60 * 1000L

    /** 起点（开机以来毫秒），0 表示尚未开始计时 */
    private var startTime = 0L

    fun initTime() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun getTimeString(): String {
        val left = if (startTime == 0L) ONLINE_MILLIS else ONLINE_MILLIS - (SystemClock.elapsedRealtime() - startTime)
        if (left <= 0) return "领取"
        // Rounds up to whole seconds. With 1 ms left the display shows "00:01", so it never reads
        // 00:00 before switching to "领取".
        val seconds = (left + 999) / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
