/*
 * Loads the user for the "mine" page and binds a master id, reporting each result to
 * MineContract.View.
 */
package com.zenledor.android.mm.business.mvp.presenter

import com.zenledor.android.mm.business.mvp.contract.MineContract
import com.zenledor.android.mm.business.net.RequestUtil

/**
 * 我的页面：用户信息与绑定师傅ID
 */
class MinePresenter : BasePresenter<MineContract.View>() {

    fun getUserInfo() {
        request(api.getUserInfo(), {
            // A success reply with null data is reported as a failure with a fixed message.
            if (it != null) mView?.getUserInfoSuccess(it) else mView?.onFailed("获取用户信息失败")
        }, { msg, _ -> mView?.onFailed(msg) })
    }

    fun bindMasterID(content: String) {
        // Sent as JSON {"masterId": content}; both outcomes repeat content to the view.
        request(api.bindMasterID(RequestUtil.jsonBody("masterId" to content)),
            { mView?.bindMasterIDResult(content, true, "") },
            { msg, _ -> mView?.bindMasterIDResult(content, false, msg) })
    }
}
