/*
 * Runs the withdraw center's requests: load config, withdraw by option id, bind Alipay, WeChat or
 * phone, and rebind WeChat. Each request has a matching success and failure callback on the view.
 * Bind successes repeat the inputs the caller gave.
 */
package com.zenledor.android.mm.business.mvp.presenter

import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.contract.WithdrawCenterContract
import com.zenledor.android.mm.business.net.RequestUtil
import com.zenledor.android.thirdparties.umeng.login.AuthUserInfo

/**
 * 提现中心：提现配置、提现，绑定支付宝/微信/手机号与找回微信账号
 */
class WithdrawCenterPresenter : BasePresenter<WithdrawCenterContract.View>() {

    fun getWithdrawConfig() {
        request(api.getWithdrawConfig(), { mView?.getWithdrawConfigSuccess(it) },
            { msg, _ -> mView?.getWithdrawConfigFailed(msg) })
    }

    fun withdraw(id: Int) {
        // id is the chosen withdraw option, sent as JSON {"id": id}.
        request(api.withdraw(RequestUtil.jsonBody("id" to id)), { mView?.withdrawSuccess() },
            { msg, _ -> mView?.withdrawFailed(msg) })
    }

    fun bindWeChat(userInfo: AuthUserInfo) {
        // The server code is passed through so the view can tell a WeChat already bound elsewhere
        // apart from other failures.
        request(api.bindWeChat(weChatBody(userInfo)), { mView?.bindWeChatSuccess(userInfo) },
            { msg, code -> mView?.bindWeChatFailed(msg, code) })
    }

    fun rebindWechat(userInfo: AuthUserInfo) {
        request(api.rebindWechat(weChatBody(userInfo)), { mView?.rebindWechatSuccess(userInfo) },
            { msg, _ -> mView?.rebindWechatFailed(msg) })
    }

    fun bindAliPay(account: String, name: String) {
        request(api.bindAliPay(RequestUtil.jsonBody("account" to account, "name" to name)),
            { mView?.bindAliPaySuccess(account, name) }, { msg, _ -> mView?.bindAliPayFailed(msg) })
    }

    fun sendVerifyCode(phone: String) {
        // The type field marks the code as one for binding, using BusinessConstants.CAPTCHA_BIND.
        request(api.sendVerifyCode(RequestUtil.jsonBody("phone" to phone, "type" to BusinessConstants.CAPTCHA_BIND)),
            { mView?.sendVerifyCodeSuccess() }, { msg, _ -> mView?.sendVerifyCodeFailed(msg) })
    }

    fun bindPhone(phone: String, code: String) {
        request(api.bindPhone(RequestUtil.jsonBody("phone" to phone, "code" to code)),
            { mView?.bindPhoneSuccess(phone) }, { msg, _ -> mView?.bindPhoneFailed(msg) })
    }

    /**
     * Bind and rebind send the same four WeChat profile fields.
     */
    private fun weChatBody(userInfo: AuthUserInfo) = RequestUtil.jsonBody(
        "openId" to userInfo.openId, "avatarUrl" to userInfo.avatarUrl,
        "nickName" to userInfo.nickName, "gender" to userInfo.gender
    )
}
