/*
 * Shows short toasts through CommonApp.context, so it works only after CommonApp.onCreate has run.
 */
package com.zenledor.android.common.util

import android.widget.Toast
import com.zenledor.android.common.core.CommonApp

/**
 * 全局Toast
 */
object ToastUtil {
    fun showToast(msg: String) {
        Toast.makeText(CommonApp.context, msg, Toast.LENGTH_SHORT).show()
    }
}
