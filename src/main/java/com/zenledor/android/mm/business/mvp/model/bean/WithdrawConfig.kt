/*
 * Holds one withdrawal option with its amount, method name, condition, fee and id, and applyType
 * picks which payment method it uses.
 */
package com.zenledor.android.mm.business.mvp.model.bean

/**
 * 提现模型
 */
data class WithdrawConfig(val amount: Double,//提现额度（元）
                          val applyName: String,// 提现方式名称
                          val applyNum: Int,//可提现币
                          val applyType: Int,//提现类型 0:支付宝；1:微信
                          val approve: Int,//提现条件
                          val cpa: Int, val cpl: Int,
                          val description: String,//提现描述
                          val fee: Double, val id: Int) {

    /**
     * Any applyType other than 0 or 1 makes both this and isAliPayApply return false.
     */
    fun isWeChatApply() = applyType == 1
    fun isAliPayApply() = applyType == 0
}
