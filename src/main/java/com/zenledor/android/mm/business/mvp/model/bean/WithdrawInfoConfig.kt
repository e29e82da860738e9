package com.zenledor.android.mm.business.mvp.model.bean

/**
 * 提现信息model
 */
data class WithdrawInfoConfig(val already: List<Int>, val history:List<Int>, val cpa:Int, val list: List<WithdrawConfig>)
