/*
 * Callbacks for the withdraw center. Each action has its own success and failure pair, and
 * WithdrawCenterPresenter calls exactly one per request. Bind successes repeat the values that
 * were sent, not server data.
 */
package com.zenledor.android.mm.business.mvp.contract

import com.zenledor.android.mm.business.mvp.model.bean.WithdrawInfoConfig
import com.zenledor.android.thirdparties.umeng.login.AuthUserInfo

/**
 * 提现中心：提现配置、提现与账号绑定
 */
interface WithdrawCenterContract {
    interface View {
        fun bindPhoneSuccess(phone: String)
        fun bindPhoneFailed(msg: String)
        fun bindAliPaySuccess(account: String, name: String)
        fun bindAliPayFailed(msg: String)
        fun bindWeChatSuccess(userInfo: AuthUserInfo)

        /**
         * code 4016：该微信已绑定其他账号
         */
        fun bindWeChatFailed(msg: String, code: Int)
        fun rebindWechatSuccess(userInfo: AuthUserInfo)
        fun rebindWechatFailed(msg: String)
        fun sendVerifyCodeSuccess()
        fun sendVerifyCodeFailed(msg: String)
        /**
         * data may be null when the server sends no config.
         */
        fun getWithdrawConfigSuccess(data: WithdrawInfoConfig?)
        fun getWithdrawConfigFailed(msg: String)
        fun withdrawSuccess()
        fun withdrawFailed(msg: String)
    }
}
