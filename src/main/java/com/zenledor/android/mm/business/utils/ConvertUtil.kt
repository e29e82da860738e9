package com.zenledor.android.mm.business.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数值转换
 */
object ConvertUtil {

    /** 最多保留三位小数（四舍五入）并去掉末尾的0：4.7 → "4.7"，5.0 → "5"，0.19999 → "0.2" */
    fun keepThirdSmallPoint(value: Double): String =
        BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
