/*
 * Holds a user's daily totals and account fields, each with a default, so an instance can be built
 * with no arguments.
 */
package com.zenledor.android.mm.business.mvp.model.bean

import java.io.Serializable

/**
 * Only todayCrossword is a var, so it alone can change after construction.
 */
data class UserInfo(
        val todayGold: Int = 0,
        val todayMoney: Double = 0.0,
        val user: User? = null,
        val masterId: String = "", // 师傅id
        var todayCrossword: Int = 0, // 今日猜灯谜完成人数
        val alpha: Float = 0.0F,
        val bigAlpha: Float = 0.0F,
        val ratio: Ratio? = null,
        val effective: Boolean = false
) : Serializable
