package com.zenledor.android.mm.business.mvp.model.bean

/**
 * 收益明细
 */
data class IncomeDetail(
        val amount: Double = 0.0,
        val created: Int = 0,
        val currency: Int = 0,
        val incomeDate: String = "",
        val incomeName: String = "",
        val inout: Int = 0
)
