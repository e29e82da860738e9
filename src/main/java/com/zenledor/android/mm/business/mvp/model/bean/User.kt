/*
 * Server user account; saveUserInfo copies balance, gold and invite code into BusinessConstants
 * and keeps the code in preferences. UserAccountPresenter calls it on each fetched user.
 */
package com.zenledor.android.mm.business.mvp.model.bean

import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import java.io.Serializable

/** 用户账户：余额（元）、金币、状态（3 为黑名单）、邀请码 */
data class User(val id: Int = 0, val balance: Double = 0.0, val gold: Int = 0, val status: Int = 0,
                val inviteCode: String? = null) : Serializable {

    /** 保存邀请码，并同步当前余额、金币与邀请码 */
    fun saveUserInfo() {
        // A null invite code is stored as an empty string, both in preferences and in the static
        // field.
        val code = inviteCode ?: ""
        SharedPreUtil.putString(BusinessConstants.KEY_INVITATION_CODE, code)
        BusinessConstants.sCurrentBalance = balance
        BusinessConstants.sCurrentCoinBalance = gold
        BusinessConstants.sCurrentUserInvitationCode = code
    }
}
