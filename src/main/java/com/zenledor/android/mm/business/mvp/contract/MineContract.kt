/*
 * Callbacks for the "mine" page; MinePresenter reports user info, a failure message, or the
 * outcome of binding a master id.
 */
package com.zenledor.android.mm.business.mvp.contract

import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.mvp.model.bean.VersionConfig

/**
 * 我的页面
 */
interface MineContract {
    interface View {
        fun getUserInfoSuccess(userInfo: UserInfo)
        fun checkUpgradeResult(versionConfig: VersionConfig?)
        fun onFailed(msg: String)
        /**
         * Repeats the submitted id. msg is empty on success and holds the server or network
         * message on failure.
         */
        fun bindMasterIDResult(masterID: String, success: Boolean, msg: String)
    }
}
