/*
 * Holds the user id passed to init. Any code can read it, but only init sets it, and it starts
 * empty.
 */
package com.zenledor.android.mm.business.widgets.ad

import android.content.Context

/**
 * 游戏SDK入口。本切片没有游戏SDK：只记住当前用户id
 */
object GameSdkManager {

    var userId: String = ""
        private set

    fun init(context: Context, userId: String) {
        this.userId = userId
    }
}
