/*
 * Runs the gold-to-cash exchange screen: setup attaches two presenters and requests user info, and
 * that callback writes the balances into BusinessConstants and onto the labels. Tapping the
 * exchange button asks the cash presenter to convert gold, and a non-null result shows a packet
 * dialog with the amount, then requests user info again so the totals refresh. Closing that dialog
 * starts a reward video and locks the button for 1.5 seconds. Both presenters are attached before
 * any request and detached in onDestroy.
 */
package com.zenledor.android.mm.business.ui.activity

import android.os.Handler

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.umeng.analytics.MobclickAgent
import com.zenledor.android.common.base.BaseActivity
import com.zenledor.android.common.util.ToastUtil
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.contract.CashPacketContract
import com.zenledor.android.mm.business.mvp.contract.UserAccountContract
import com.zenledor.android.mm.business.mvp.model.bean.PacketBean
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.mvp.presenter.CashPacketPresenter
import com.zenledor.android.mm.business.mvp.presenter.UserAccountPresenter
import com.zenledor.android.mm.business.widgets.ad.RewardVideoAdManager
import com.zenledor.android.mm.business.widgets.dialogs.PacketDialog
import kotlinx.android.synthetic.main.activity_cash.*

/**
 * @desc: 金币兑换现金页面
 */
@Route(path = "/business/CashActivity")
class CashActivity : BaseActivity(), UserAccountContract.View,
    CashPacketContract.View {

    // Gate for the exchange button. It is false only during the 1500 ms cooldown after the packet
    // dialog is closed, and a posted callback sets it back to true.
    private var isClickEnable = true

    private val mHandler: Handler by lazy {
        Handler()
    }

    private val mPresenter: UserAccountPresenter by lazy {
        UserAccountPresenter()
    }

    private val mCashPresenter: CashPacketPresenter by lazy {
        CashPacketPresenter()
    }

    override fun getLayoutID(): Int = R.layout.activity_cash

    override fun initData() {
        // Both presenters must be attached before getUserInfo, because its result is delivered
        // back to this view.
        mPresenter.attach(this)
        mCashPresenter.attach(this)
        mPresenter.getUserInfo()
    }

    override fun initView() {
        setupBars()
        tv_play.setOnClickListener {
            if (isClickEnable) {
                MobclickAgent.onEvent(this@CashActivity, "102501")
                mCashPresenter.goldToCash()
            }
        }
        // BusinessConstants.config must already hold a common section when this screen opens, or
        // the !! throws. With exchangeGold 1000 the label reads "1000金币兑换一次".
        tv_play.text = "${BusinessConstants.config?.common!!.exchangeGold}金币兑换一次"
    }

    private fun setupBars() {
        BarUtils.setStatusBarColor(this@CashActivity, resources.getColor(R.color.color_ffffff))
        BarUtils.addMarginTopEqualStatusBarHeight(ll_title_bar)
        BarUtils.setStatusBarLightMode(this@CashActivity, true)
        ll_title_bar.setBackgroundColor(resources.getColor(R.color.color_ffffff))
        tv_back.text = "金币兑现金"
        tv_back.setCompoundDrawablesRelativeWithIntrinsicBounds(
            resources.getDrawable(R.drawable.top_icon_back),
            null, null, null
        )
        tv_back.setTextColor(resources.getColor(R.color.color_333333))
        tv_back.setOnClickListener { finish() }
    }

    override fun onFailed(msg: String) {
        ToastUtil.showToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
        mCashPresenter.detach()
    }

    override fun goldToCashSuccess(data: PacketBean?) {
        // A null result is ignored: no event is sent, no dialog is shown and no refresh is
        // requested.
        data?.run {
            MobclickAgent.onEvent(this@CashActivity, "102502")
            val dialog = PacketDialog(this@CashActivity, object :
                PacketDialog.OnBtnClickListener {
                override fun commit(content: String) {
                    when (content) {
                        "关闭" -> {
                            // Blocks new exchange taps while the reward video loads, and the
                            // delayed post re-enables them 1500 ms later.
                            isClickEnable = false
                            mHandler.postDelayed({
                                isClickEnable = true
                            }, 1500)
                            RewardVideoAdManager.loadCashPacketRewardVideo(
                                this@CashActivity,
                                object :
                                    RewardVideoAdManager.OnRewardVideoPlayListener {
                                    override fun onComplete(rewardVerify: Boolean) {
                                    }

                                    override fun onClose() {
                                    }
                                })
                        }
                    }
                }
            })
            dialog.show()
            dialog.fillData(amount)
            // Fetches user info again after a successful exchange so the balance and gold labels
            // show the new values.
            mPresenter.getUserInfo()
        }
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        userInfo.run {
            // Stores the whole response globally, then mirrors balance, gold and status, each
            // defaulting to 0 when user is null. Status 3 opens the blacklist screen, but the
            // labels below are still filled.
            BusinessConstants.mUser = this
            user?.run {
                saveUserInfo()
            }
            BusinessConstants.sCurrentBalance = user?.balance ?: 0.0
            BusinessConstants.sCurrentCoinBalance = user?.gold ?: 0
            BusinessConstants.sStatus = user?.status ?: 0
            if (BusinessConstants.sStatus == 3) {
                ARouter.getInstance().build("/business/BlackUserActivity").navigation(this@CashActivity)
            }
            tv_cash.text = "${user?.balance ?: 0.0}"
            tv_cash_toady.text = "$todayMoney"
            tv_gold.text = "${user?.gold ?: 0}"
            tv_gold_toady.text = "$todayGold"
        }
    }
}
