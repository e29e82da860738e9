/*
 * Holds a user id and an optional application Context; instances come only from HelperBuilder,
 * because the constructor is private.
 */
package com.zalsafen.moku.planet.helper

import android.app.Activity
import android.content.Context

/**
 * 任务 SDK 的数据入口，绑定当前用户；通过 HelperBuilder 创建
 */
class APIDataHelper private constructor(val userId: String, val context: Context?) {

    class HelperBuilder(private val userId: String) {
        /** 只保留应用 Context，不持有 Activity */
        fun create(activity: Activity?): APIDataHelper = APIDataHelper(userId, activity?.applicationContext)
    }
}
