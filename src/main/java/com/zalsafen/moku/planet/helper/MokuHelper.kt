/*
 * Keeps one process-wide OAID string that only initOaid can change; it is empty until that call.
 */
package com.zalsafen.moku.planet.helper

/**
 * 任务 SDK 的设备信息入口：保存设备 OAID
 */
object MokuHelper {

    /** 设备 OAID，未取得时为空 */
    var oaid: String = ""
        private set

    fun initOaid(oaid: String) {
        this.oaid = oaid
    }
}
