/*
 * Coin-task tab that shows only its title but also acts as the view for UserAccountPresenter.
 * refreshInfo attaches the presenter when needed and requests the user account. The presenter
 * answers through getUserInfoSuccess or onFailed, and the account is stored in BusinessConstants
 * for other screens. The presenter is detached when the view is destroyed.
 */
package com.zenledor.android.mm.business.ui.fragment

import android.widget.TextView
import com.zenledor.android.common.base.BaseFragment
import com.zenledor.android.common.util.ToastUtil
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.contract.UserAccountContract
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.mvp.presenter.UserAccountPresenter

/**
 * "金币任务"标签。其内容是完整应用中的页面，本切片只显示标题；refreshInfo 重新拉取用户账户
 */
class DiscoverFragment : BaseFragment(), UserAccountContract.View {

    private val mPresenter: UserAccountPresenter by lazy { UserAccountPresenter() }

    override fun getLayoutID(): Int = R.layout.fragment_tab

    override fun initView() {
        view!!.findViewById<TextView>(R.id.tv_tab_title).text = "金币任务"
    }

    override fun initData() {}

    /** 重新拉取用户信息存入 BusinessConstants（同 CashActivity） */
    fun refreshInfo() {
        // Attaching here rather than in initView lets refreshInfo work again after onDestroyView
        // has detached the presenter.
        if (!mPresenter.isViewAttached) mPresenter.attach(this)
        mPresenter.getUserInfo()
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        BusinessConstants.mUser = userInfo
        userInfo.user?.saveUserInfo()
        // A missing user object leaves sStatus at 0.
        BusinessConstants.sStatus = userInfo.user?.status ?: 0
    }

    override fun onFailed(msg: String) {
        ToastUtil.showToast(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detach()
    }

    companion object {
        fun getInstance(): DiscoverFragment = DiscoverFragment()
    }
}
