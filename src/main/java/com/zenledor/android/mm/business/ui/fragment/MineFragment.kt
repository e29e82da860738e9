/*
 * The fragment runs the user's account screen. It shows balance, gold and ID text, has rows that
 * open other screens through ARouter, and holds three FoxCustomerTm promotion slots. initView sets
 * the click handlers. initData starts the three slots, and each slot's listener stores a parsed
 * TuiaDataBean that its row click later needs. Whenever the fragment resumes or is shown again,
 * lazyLoadData makes sure the presenter is attached and asks for user info; getUserInfoSuccess
 * then fills the views and BusinessConstants. The presenter is detached in onDestroyView and the
 * slots are destroyed in onDestroy.
 */
package com.zenledor.android.mm.business.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.mediamain.android.view.FoxCustomerTm
import com.mediamain.android.view.interfaces.FoxNsTmListener
import com.umeng.analytics.MobclickAgent
import com.zenledor.android.common.base.BaseFragment
import com.zenledor.android.common.util.ToastUtil
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.core.hideLoading
import com.zenledor.android.mm.business.core.showLoading
import com.zenledor.android.mm.business.core.showToast
import com.zenledor.android.mm.business.mvp.contract.MineContract
import com.zenledor.android.mm.business.mvp.model.bean.TuiaDataBean
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.mvp.model.bean.VersionConfig
import com.zenledor.android.mm.business.mvp.model.bean.event.WithdrawVideoEvent
import com.zenledor.android.mm.business.mvp.presenter.MinePresenter
import com.zenledor.android.mm.business.utils.ConvertUtil
import com.zenledor.android.mm.business.widgets.ad.RewardVideoAdManager
import com.zenledor.android.mm.business.widgets.dialogs.InvitationCodeBindDialog
import com.zenledor.android.mm.business.widgets.dialogs.LoadingDialog
import com.zenledor.android.mm.business.widgets.dialogs.MasterIdDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MineContract.View is what lets MinePresenter report back through getUserInfoSuccess,
 * checkUpgradeResult, bindMasterIDResult and onFailed.
 */
class MineFragment : BaseFragment(), MineContract.View {

    /**
     * Set only by getUserInfoSuccess. While it is null, tapping the master row does nothing.
     */
    private var mUserInfo: UserInfo? = null

    /**
     * Three independent slots: this one drives rl_packet, the second rl_welfare and the third
     * rl_dan. Each pairs with mTuiaBean, mTuiaBean2 or mTuiaBean3.
     */
    private var mFoxCustomerTm: FoxCustomerTm? = null

    private var mFoxCustomerTm2: FoxCustomerTm? = null

    private var mFoxCustomerTm3: FoxCustomerTm? = null

    /**
     * Built on first need and kept, so later taps show the same dialog again instead of creating
     * another.
     */
    private var mInvitationCodeBindDialog: InvitationCodeBindDialog? = null

    /**
     * Shown by showProgressDialog and passed to hideLoading by every result callback. It can still
     * be null if no progress dialog was ever opened.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Created on first access. lazyLoadData attaches it before each request.
     */
    private val mPresenter: MinePresenter by lazy {
        MinePresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {

        // Uses view!!, so initView must run only after the fragment's view exists.
        view!!.findViewById<TextView>(R.id.tv_feedback).setOnClickListener {
            //统计点击“意见反馈”按钮
            MobclickAgent.onEvent(ActivityUtils.getTopActivity(), "102202")
            ARouter.getInstance().build("/business/OpinionFeedbackActivity").navigation(context)
        }

        view!!.findViewById<TextView>(R.id.tv_income).setOnClickListener {
            ARouter.getInstance().build("/business/IncomeActivity").navigation(context)
        }

        view!!.findViewById<TextView>(R.id.tv_master).setOnClickListener {
            // A non-empty masterId means a master is already bound, so its details are shown. An
            // empty masterId opens the bind dialog instead.
            mUserInfo?.let { info ->
                if (info.masterId.isNotEmpty()) {
                    val dialog = MasterIdDialog(context!!)
                    dialog.show()
                    // Data is filled in after show() has been called.
                    dialog.fillData(info)
                } else {
                    showFillMasterIdDialog()
                }
            }
        }

        view!!.findViewById<TextView>(R.id.tv_about).setOnClickListener {
            ARouter.getInstance().build("/business/AboutActivity").navigation(context)
        }

        view!!.findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            //统计点击“提现中心”按钮
            MobclickAgent.onEvent(ActivityUtils.getTopActivity(),"101602")
            ARouter.getInstance().build("/business/WithdrawCenterActivity").navigation(context)
        }

        view!!.findViewById<TextView>(R.id.tv_withdraw_gold).setOnClickListener {
            ARouter.getInstance().build("/business/CashActivity").navigation(context)
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_invite).setOnClickListener {
            ARouter.getInstance().build("/business/InvitationActivity").navigation(context)
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_dan).setOnClickListener {
            // Acts only after onReceiveAd has stored a bean with a non-empty activityUrl. If the
            // tap comes before the ad loads, or the load failed, nothing happens. The click is
            // reported before the page opens.
            if (mFoxCustomerTm3 != null && mTuiaBean3 != null && !TextUtils.isEmpty(mTuiaBean3!!.activityUrl)) {
                mFoxCustomerTm3!!.adClicked()
                mFoxCustomerTm3!!.openFoxActivity(mTuiaBean3!!.activityUrl)
            }
        }

        //福利专区
        view!!.findViewById<RelativeLayout>(R.id.rl_welfare).setOnClickListener {
            if (mFoxCustomerTm2 != null && mTuiaBean2 != null && !TextUtils.isEmpty(mTuiaBean2!!.activityUrl)) {
                mFoxCustomerTm2!!.adClicked()
                mFoxCustomerTm2!!.openFoxActivity(mTuiaBean2!!.activityUrl)
            }
        }

        //抢红包
        view!!.findViewById<RelativeLayout>(R.id.rl_packet).setOnClickListener {
            if (mFoxCustomerTm != null && mTuiaBean != null && !TextUtils.isEmpty(mTuiaBean!!.activityUrl)) {
                mFoxCustomerTm!!.adClicked()
                mFoxCustomerTm!!.openFoxActivity(mTuiaBean!!.activityUrl)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

        // The slot is built with the activity, and onReceiveAd must succeed before its row can
        // open anything. If the load fails, the failure message is shown as a toast.
        mFoxCustomerTm = FoxCustomerTm(activity)
        mFoxCustomerTm!!.setAdListener(
            object : FoxNsTmListener {
                override fun onAdActivityClose(adInfoJson: String?) {
                }

                override fun onFailedToReceiveAd(code: Int, msg: String?) {
                    ToastUtil.showToast(msg!!)
                }

                override fun onReceiveAd(adInfoJson: String?) {
                    // Every received ad replaces the stored bean, so a click always uses the
                    // latest one.
                    mTuiaBean = Gson().fromJson(adInfoJson, TuiaDataBean::class.java)
                }
            }
        )
        // Loads with a fixed slot number and the current user's invitation code. adExposed runs
        // right after loadAd, without waiting for onReceiveAd.
        mFoxCustomerTm!!.loadAd(372037, BusinessConstants.sCurrentUserInvitationCode)
        mFoxCustomerTm!!.adExposed()

        mFoxCustomerTm2 = FoxCustomerTm(activity)
        mFoxCustomerTm2!!.setAdListener(
            object : FoxNsTmListener {
                override fun onAdActivityClose(adInfoJson: String?) {}
                override fun onFailedToReceiveAd(code: Int, msg: String?) {
                    ToastUtil.showToast(msg!!)
                }

                override fun onReceiveAd(adInfoJson: String?) {
                    mTuiaBean2 = Gson().fromJson(adInfoJson, TuiaDataBean::class.java)
                }
            }
        )
        mFoxCustomerTm2!!.loadAd(372038, BusinessConstants.sCurrentUserInvitationCode)
        mFoxCustomerTm2!!.adExposed()

        mFoxCustomerTm3 = FoxCustomerTm(activity)
        mFoxCustomerTm3!!.setAdListener(
            object : FoxNsTmListener {
                // Unlike the other two slots, empty JSON is skipped and failures are silent, with
                // no toast.
                override fun onReceiveAd(adInfoJson: String?) {
                    if (!TextUtils.isEmpty(adInfoJson)) {
                        mTuiaBean3 = Gson().fromJson(adInfoJson, TuiaDataBean::class.java)
                    }
                }

                override fun onAdActivityClose(adInfoJson: String?) {}
                override fun onFailedToReceiveAd(code: Int, msg: String?) {}
            }
        )
        mFoxCustomerTm3!!.loadAd(372039, BusinessConstants.sCurrentUserInvitationCode)
        mFoxCustomerTm3!!.adExposed()

    }

    /**
     * Fragments switched by hide/show get no onResume when shown again, so becoming visible must
     * also refresh the user info.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoadData()
        }
    }

    /**
     * Both onResume and onHiddenChanged call this, so the attach check stops a double attach. The
     * info request is still sent on every call.
     */
    private fun lazyLoadData() {
        if (!mPresenter.isViewAttached) mPresenter.attach(this)
        mPresenter.getUserInfo()
    }

    override fun onResume() {
        super.onResume()
        lazyLoadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the attach from lazyLoadData. If the view is created again, the next onResume or
        // show attaches again.
        mPresenter.detach()
    }

    @SuppressLint("SetTextI18n")
    override fun getUserInfoSuccess(userInfo: UserInfo) {

        // Stored both globally and in this fragment, so the master row click sees the latest
        // masterId.
        BusinessConstants.mUser = userInfo
        mUserInfo = userInfo

        view!!.findViewById<TextView>(R.id.tv_cash).text =
            ConvertUtil.keepThirdSmallPoint(userInfo.user?.balance ?: 0.0)
        view!!.findViewById<TextView>(R.id.tv_gold).text = (userInfo.user?.gold).toString()
        view!!.findViewById<TextView>(R.id.tv_user_id).text =
            "ID: " + userInfo.user?.inviteCode


        // A missing user leaves status at 0. Status 3 opens BlackUserActivity every time user info
        // loads.
        BusinessConstants.sStatus = userInfo.user?.status ?: 0

        // Called on the nested user object, and only when that object exists.
        userInfo.user?.saveUserInfo()

        // status 3: blacklisted user
        if (BusinessConstants.sStatus == 3) {
            ARouter.getInstance().build("/business/BlackUserActivity").navigation(activity)
        }
    }


    override fun checkUpgradeResult(versionConfig: VersionConfig?) {
        hideLoading(mLoadingDialog)
        // A null config and an empty downloadUrl both mean no update. Otherwise UpgradeRunnable
        // runs on the UI thread, but only if the fragment still has an activity.
        if (versionConfig != null) {
            if (TextUtils.isEmpty(versionConfig.downloadUrl)) {
                ToastUtil.showToast("已经是最新版本啦~")
            } else {
                activity?.runOnUiThread(UpgradeRunnable(this, versionConfig))
            }
        } else {
            ToastUtil.showToast("已经是最新版本啦~")
        }
    }


    override fun onFailed(msg: String) {
        hideLoading(mLoadingDialog)
        showToast(msg)
    }

    override fun bindMasterIDResult(masterID: String, success: Boolean, msg: String) {
        hideLoading(mLoadingDialog)
        if (success) {
            // Fetches user info again so mUserInfo gets the new masterId. After that, the master
            // row opens MasterIdDialog instead of the bind dialog.
            mPresenter.getUserInfo()
            //统计成功绑定 ID 的用户
            MobclickAgent.onEvent(ActivityUtils.getTopActivity(),"102206")
            ToastUtil.showToast(getString(R.string.bind_success))
        } else {
            ToastUtil.showToast(msg)
        }
    }

    private fun showProgressDialog() {
        // Reuses the existing dialog and shows it only if it is hidden, so repeated calls never
        // stack dialogs.
        if (mLoadingDialog != null) {
            if (!mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.show()
            }
        } else {
            mLoadingDialog = this@MineFragment.showLoading()
        }
    }

    private fun showFillMasterIdDialog() {
        if (mInvitationCodeBindDialog != null) {
            if (!mInvitationCodeBindDialog!!.isShowing) {
                mInvitationCodeBindDialog!!.show()
            }
        } else {
            // With no activity attached, nothing is created and the tap does nothing.
            this@MineFragment.activity?.let {
                mInvitationCodeBindDialog = InvitationCodeBindDialog(
                    it,
                    object : InvitationCodeBindDialog.OnBtnClickListener {
                        override fun commit(content: String) {
                            // Shows the progress dialog before sending the request.
                            // bindMasterIDResult or onFailed hides it again.
                            showProgressDialog()
                            mPresenter.bindMasterID(content)
                        }
                    }
                )
                mInvitationCodeBindDialog!!.show()
            }

        }

    }


    /**
     * Delivered on the main thread. This fragment receives it only because useEventBus returns
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawVideoEvent(event: WithdrawVideoEvent) {
        // Plays the withdraw reward video on the top activity. Both listener callbacks are empty,
        // so the video's outcome is not used here.
        RewardVideoAdManager.loadWithdrawRewardVideo(
            ActivityUtils.getTopActivity()
            , object : RewardVideoAdManager.OnRewardVideoPlayListener {
                override fun onClose() {

                }

                override fun onComplete(isRewardVerify: Boolean) {
                }
            }
        )

    }

    override fun onDestroy() {
        // Releases all three slots before super.onDestroy. The safe calls skip any slot that
        // initData never created.
        mFoxCustomerTm?.destroy()
        mFoxCustomerTm2?.destroy()
        mFoxCustomerTm3?.destroy()
        super.onDestroy()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Written by the slot listeners and read by the row clicks. Each stays null until its slot's
     * onReceiveAd runs.
     */
    private var mTuiaBean: TuiaDataBean? = null
    private var mTuiaBean2: TuiaDataBean? = null
    private var mTuiaBean3: TuiaDataBean? = null

    companion object {
        /**
         * Attaches an empty arguments Bundle to a new fragment.
         */
        fun getInstance(): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

}
