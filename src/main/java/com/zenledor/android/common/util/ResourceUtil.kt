/*
 * Looks up string resources through CommonApp.context, so it works only after CommonApp.onCreate
 * has run.
 */
package com.zenledor.android.common.util

import android.support.annotation.StringRes
import com.zenledor.android.common.core.CommonApp

/**
 * 资源工具
 */
object ResourceUtil {
    fun getString(@StringRes id: Int): String = CommonApp.context.getString(id)
}
