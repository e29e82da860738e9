/*
 * Writes info and error logs under one fixed tag; e passes the throwable so its stack trace is
 * logged.
 */
package com.zenledor.android.common.util

import android.util.Log

/**
 * 日志工具
 */
object LogUtil {
    private const val TAG = "xz"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(e: Throwable) {
        Log.e(TAG, e.message, e)
    }
}
