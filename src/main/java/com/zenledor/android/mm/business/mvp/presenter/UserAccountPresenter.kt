/*
 * Fetches user info for the account view and saves the embedded user's balance, gold and invite
 * code globally.
 */
package com.zenledor.android.mm.business.mvp.presenter

import com.zenledor.android.mm.business.mvp.contract.UserAccountContract

/**
 * 用户账户：拉取用户信息并保存（邀请码等）
 */
class UserAccountPresenter : BasePresenter<UserAccountContract.View>() {

    fun getUserInfo() {
        request(api.getUserInfo(), {
            // This runs only while a view is attached, because request drops results after detach,
            // and a null user saves nothing.
            it?.user?.saveUserInfo()
            if (it != null) mView?.getUserInfoSuccess(it) else mView?.onFailed("获取用户信息失败")
        }, { msg, _ -> mView?.onFailed(msg) })
    }
}
