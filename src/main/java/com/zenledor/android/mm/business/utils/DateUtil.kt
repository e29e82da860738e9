package com.zenledor.android.mm.business.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期工具
 */
object DateUtil {

    /** 今天的日期，格式 yyyy-MM-dd */
    fun getCurrentTime_Today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
