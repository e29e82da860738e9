package com.zenledor.android.mm.business.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数值转换
 */
object ConvertUtil {

    /** 最多保留三位小数并去掉末尾的0（截断，不进位，金额不会多显示）：4.7 → "4.7"，5.0 → "5" */
    fun keepThirdSmallPoint(value: Double): String =
        BigDecimal.valueOf(value).setScale(3, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
}
