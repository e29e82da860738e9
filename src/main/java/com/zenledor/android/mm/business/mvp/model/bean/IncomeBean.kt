/*
 * Holds today's income totals: a whole-number gold count plus three decimal amounts.
 */
package com.zenledor.android.mm.business.mvp.model.bean

data class IncomeBean(
        val gold: Int, // 今日金币
        val hongbao: Double, // 今日提现
        val invite: Double, // 今日邀请下属
        val task: Double // 今日观看视频
)
