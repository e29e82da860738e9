/*
 * Callbacks for user account info; UserAccountPresenter calls exactly one per request.
 */
package com.zenledor.android.mm.business.mvp.contract

import com.zenledor.android.mm.business.mvp.model.bean.UserInfo

/**
 * 用户账户信息
 */
interface UserAccountContract {
    interface View {
        fun getUserInfoSuccess(userInfo: UserInfo)
        fun onFailed(msg: String)
    }
}
