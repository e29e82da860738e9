package com.zenledor.android.common.core

import android.app.Application
import android.content.Context

/**
 * 应用入口，持有全局Context。
 */
class CommonApp : Application() {

    companion object {
        /**
         * 全局应用Context
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }

}
