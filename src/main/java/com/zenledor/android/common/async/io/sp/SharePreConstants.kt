/*
 * Holds the preferences file name that SharedPreUtil opens, plus key strings for values stored
 * there.
 */
package com.zenledor.android.common.async.io.sp

/**
 * 记录SharedPreferences文件中的key
 */
object SharePreConstants {

    /**
     * SharePreferences业务文件名
     */
    const val BUSINESS_FILE_NAME = "xz_pref"

    const val LAST_LOCATION = "location"

    const val KEY_APP_CHANNEL = "app_channel"

    const val KEY_QR_CODE_SAVE_TIME = "qr_code_save_time"
}
