/*
 * Runs the withdrawal screen: it shows the stored Alipay, WeChat and phone bindings, loads
 * withdrawal tiers through WithdrawCenterPresenter and submits the tier the user picks. initData
 * attaches the presenter, reads saved bindings with fillData, then requests the config;
 * getWithdrawConfigSuccess stores the task count, the history and already-withdrawn id lists and
 * the tiers, and refreshWithdrawData splits the tiers into six task-gated newer tiers and three
 * regular ones. Button clicks set mIndex and the selection highlight, withdraw checks bindings,
 * task progress and balance before calling the presenter, and the presenter answers through the
 * View callbacks, most of which hide the shared loading dialog.
 */
package com.zenledor.android.mm.business.ui.activity

import android.annotation.SuppressLint
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.base.BaseActivity
import com.zenledor.android.common.util.ToastUtil
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.core.hideLoading
import com.zenledor.android.mm.business.mvp.contract.WithdrawCenterContract
import com.zenledor.android.mm.business.mvp.model.bean.OneInfo
import com.zenledor.android.mm.business.mvp.model.bean.WithdrawConfig
import com.zenledor.android.mm.business.mvp.model.bean.WithdrawInfoConfig
import com.zenledor.android.mm.business.mvp.model.bean.event.QuitEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.WithdrawVideoEvent
import com.zenledor.android.mm.business.mvp.presenter.WithdrawCenterPresenter
import com.zenledor.android.mm.business.utils.ConvertUtil
import com.zenledor.android.mm.business.widgets.dialogs.AlipayBindDialog
import com.zenledor.android.mm.business.widgets.dialogs.LoadingDialog
import com.zenledor.android.mm.business.widgets.dialogs.PhoneBindDialog
import com.zenledor.android.mm.business.widgets.dialogs.RebindDialog
import com.zenledor.android.mm.business.widgets.dialogs.WechatDialog
import com.zenledor.android.thirdparties.umeng.login.AuthUserInfo
import com.zenledor.android.thirdparties.umeng.login.LoginCallBack
import com.zenledor.android.thirdparties.umeng.login.LoginTool
import android.support.v7.app.AlertDialog
import kotlinx.android.synthetic.main.activity_withdraw_center.*
import org.greenrobot.eventbus.EventBus

/*******************************************************************************
 * 提现中心页
 *******************************************************************************/
@Route(path = "/business/WithdrawCenterActivity")
class WithdrawCenterActivity : BaseActivity()
        , WithdrawCenterContract.View {

    /**
     * Rebuilt on each tap of the Alipay row or the modify button, so bindAliPaySuccess dismisses
     * whichever instance is currently open.
     */
    var mAliPayBindDialog: AlipayBindDialog? = null
    /**
     * Created on first use; attached in initData and detached in onDestroy, so presenter calls are
     * only valid between those two.
     */
    val mPresenter: WithdrawCenterPresenter by lazy { WithdrawCenterPresenter() }
    /**
     * Profile from the last successful WeChat login, kept so the rebind path in bindWeChatFailed
     * can resend it; it is read there with !!.
     */
    internal var mWechatInfo: AuthUserInfo? = null
    /**
     * Binding flags are loaded from SharedPreUtil in fillData and set by the success callbacks;
     * withdraw refuses to proceed unless the Alipay and WeChat flags are true.
     */
    private var mBindAliPay: Boolean = false
    private var mBindPhone: Boolean = false
    private var mBindWeChat: Boolean = false

    /**
     * Raw tier list from the last config response; replaced on each success and then split by
     * refreshWithdrawData.
     */
    private var mDatas = mutableListOf<WithdrawConfig>()
    /**
     * Ids of tiers already withdrawn; such a tier is blocked in withdraw and its badge shows the
     * claimed style.
     */
    private var mAlreadyArray: MutableList<Int> = mutableListOf()
    /**
     * Ids from the response history list; a newer tier above the first can only be withdrawn when
     * the tier before it appears here.
     */
    private var mHistoryArray: MutableList<Int> = mutableListOf()
    /**
     * Completed task count from the config, compared against each newer tier's cpa.
     */
    private var mCpa: Int = 0
    /**
     * Tier that withdraw submits; a regular button sets it directly, while withdraw sets it for
     * newer tiers, and withdrawSuccess subtracts its amount from the balance.
     */
    private var mCurrentWithdrawConfig: WithdrawConfig? = null
    private var mPhoneBindDialog: PhoneBindDialog? = null
    /**
     * 0 means nothing selected, 1 to 6 is a one-based newer tier and 200, 500 or 1000 marks a
     * regular button; withdraw relies on this encoding.
     */
    private var mIndex: Int = 0

    /**
     * The three regular tiers in response order; tv_200, tv_500 and tv_1000 read positions 0, 1
     * and 2, and it is only filled when exactly three regular tiers arrive.
     */
    private val mWithdrawConfigList = arrayListOf<WithdrawConfig>()
    /**
     * Newer tiers in response order, filled by refreshWithdrawData; tv_one to tv_six map to
     * positions 0 to 5.
     */
    private val newerData = arrayListOf<WithdrawConfig>()
    private var oneInfo: OneInfo? = null
    /**
     * One dialog shared by all requests; showProgress avoids showing it twice and the callbacks
     * hide it.
     */
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutID(): Int {
        return R.layout.activity_withdraw_center
    }

    /**
     * Gives the page a white status bar with dark icons and turns the back label into the page
     * title, with tapping it closing the activity.
     */
    private fun setupBars() {
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.color_ffffff))
        // Pushes the title bar down by the status bar height so it is not drawn under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(ll_title_bar)
        BarUtils.setStatusBarLightMode(this, true)
        ll_title_bar.setBackgroundColor(resources.getColor(R.color.color_ffffff))
        tv_back.text = getString(R.string.withdraw_center)
        tv_back.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.top_icon_back), null, null, null)
        tv_back.setTextColor(resources.getColor(R.color.color_333333))
        tv_back.setOnClickListener { finish() }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setupBars()

        rl_alipay.setOnClickListener { bindAliPay() }
        rl_bind_phone.setOnClickListener { bindPhone() }
        // Only a successful login stores the profile and forwards it to bindWeChat; a failed login
        // changes nothing and shows no message.
        rl_wechat_auth.setOnClickListener { LoginTool.loginWithWeChat(this, object : LoginCallBack() {
            override fun complete(success: Boolean, userInfo: AuthUserInfo) {
                if (success) {
                    mWechatInfo = userInfo
                    bindWeChat(userInfo)
                }
            }
        }) }

        tv_withdraw_immediately.setOnClickListener { withdraw() }
        tv_withdraw_record.setOnClickListener {
            ARouter.getInstance().build("/business/WithdrawRecordActivity").navigation(this)
        }

        // Reopens the Alipay dialog so a bound account can be replaced; it goes through the same
        // presenter call as bindAliPay.
        tv_modify.setOnClickListener {
            mAliPayBindDialog = AlipayBindDialog(this, object : AlipayBindDialog.OnBtnClickListener {
                override fun commit(account: String, name: String) {
                    mPresenter.bindAliPay(account, name)
                }
            })
            mAliPayBindDialog?.show()
        }
        // The phone row and the task panel start hidden; updateNewerUi shows the task panel once a
        // newer tier is picked.
        rl_bind_phone.visibility = View.GONE
        ll_task.visibility = View.GONE


        // Newer buttons pass a zero-based index to updateNewerUi but store the one-based mIndex
        // that withdraw expects, e.g. tv_three calls updateNewerUi(2) and sets mIndex 3, which
        // withdraw maps back to newerData[2].
        tv_one.setOnClickListener {
            updateNewerUi(0)
            mIndex = 1
        }
        tv_two.setOnClickListener {
            updateNewerUi(1)
            mIndex = 2
        }
        tv_three.setOnClickListener {
            updateNewerUi(2)
            mIndex = 3
        }
        tv_four.setOnClickListener {
            updateNewerUi(3)
            mIndex = 4
        }
        tv_five.setOnClickListener {
            updateNewerUi(4)
            mIndex = 5
        }
        tv_six.setOnClickListener {
            updateNewerUi(5)
            mIndex = 6
        }

        // Regular buttons take their tier straight from mWithdrawConfigList and do nothing while
        // it is empty, i.e. until a config with exactly three regular tiers has arrived.
        tv_200.setOnClickListener {
            if (mWithdrawConfigList.isEmpty()) {
                return@setOnClickListener
            }
            mCurrentWithdrawConfig = mWithdrawConfigList[0]
            updateNewerUi(200)
            mIndex = 200
        }

        tv_500.setOnClickListener {
            if (mWithdrawConfigList.isEmpty()) {
                return@setOnClickListener
            }
            mCurrentWithdrawConfig = mWithdrawConfigList[1]
            updateNewerUi(500)
            mIndex = 500
        }

        tv_1000.setOnClickListener {
            if (mWithdrawConfigList.isEmpty()) {
                return@setOnClickListener
            }
            mCurrentWithdrawConfig = mWithdrawConfigList[2]
            updateNewerUi(1000)
            mIndex = 1000
        }

    }


    /**
     * Keeps exactly one tier button selected and fills the task panel for newer tiers; it does
     * nothing while newerData is empty, so clicks before the config loads leave the selection
     * unchanged.
     */
    private fun updateNewerUi(index: Int) {
        if (newerData.isEmpty()) {
            return
        }
        tv_one.isSelected = index == 0
        tv_two.isSelected = index == 1
        tv_three.isSelected = index == 2
        tv_four.isSelected = index == 3
        tv_five.isSelected = index == 4
        tv_six.isSelected = index == 5

        tv_200.isSelected = index == 200
        tv_500.isSelected = index == 500
        tv_1000.isSelected = index == 1000

        // Regular tiers have no task requirement, so the panel is hidden for them and the task
        // logic below is skipped.
        if (index == 200 || index == 500 || index == 1000) {
            ll_task.visibility = View.GONE
            return
        } else {
            ll_task.visibility = View.VISIBLE
        }

        // The task row is shown for the first tier, for a tier whose predecessor is in history, or
        // for one already withdrawn; otherwise only a message naming the previous tier's amount is
        // shown. Example: index 2 with newerData[1].id in history shows newerData[2].cpa and
        // progress mCpa/cpa. For index 0 the first test short-circuits, so newerData[-1] is never
        // read.
        if (index == 0 || mHistoryArray.contains(newerData[index - 1].id) || mAlreadyArray.contains(newerData[index].id)) {
            rl_app.visibility = View.VISIBLE
            tv_one_withdraw_desc.text = "提现需要完成以下任务"
            tv_task_title.text = "累计完成任务数达到${newerData[index].cpa}个"
            tv_app_process.text = "已完成(${mCpa}/${newerData[index].cpa})"

            // An already-withdrawn tier stays selected but its task panel is hidden again and a
            // toast tells the user.
            if (mAlreadyArray.size > 0) {
                if (mAlreadyArray.contains(newerData[index].id)) {
                    ll_task.visibility = View.GONE
                    ToastUtil.showToast("此金额已提现")
                }
            }

        } else {
            rl_app.visibility = View.GONE
            tv_one_withdraw_desc.text = "完成${newerData[index - 1].amount}元提现后即可解锁"
        }
    }


    /**
     * attach must come before any presenter call, and fillData runs before the request so the
     * binding flags are set from storage before any config arrives.
     */
    override fun initData() {
        mPresenter.attach(this)
        fillData()
        mPresenter.getWithdrawConfig()
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    /**
     * Checks run in order: Alipay bound, WeChat authorized, then newer-tier rules, then balance;
     * each failing check shows a toast and returns without a request.
     */
    private fun withdraw() {
        when {
            !mBindAliPay -> {
                ToastUtil.showToast("请先绑定支付宝")
                return
            }
            !mBindWeChat -> {
                ToastUtil.showToast("请授权微信")
                return
            }
            else -> when {

                // Example: mIndex 3 picks newerData[2]; it is rejected if its id is in
                // mAlreadyArray, if mCpa is below its cpa, or if newerData[1].id is not in
                // mHistoryArray.
                mIndex in 1..6 -> {
                    if (newerData.isEmpty()) {
                        return
                    }
                    mCurrentWithdrawConfig = newerData[mIndex - 1]
                    if (mAlreadyArray.contains(mCurrentWithdrawConfig?.id)) {
                        ToastUtil.showToast("此金额已提现")
                        return
                    }

                    if (mCpa < mCurrentWithdrawConfig!!.cpa) {
                        ToastUtil.showToast("请先完成指定任务")
                        return
                    }

                    // The first tier has no predecessor, so only tiers 2 to 6 need the previous
                    // tier in the history list.
                    if (mIndex > 1) {
                        if (!mHistoryArray.contains(newerData[mIndex - 2].id)) {
                            ToastUtil.showToast("请先完成指定任务")
                            return
                        }
                    }

                }
            }
        }

        when {
            // Regular tiers reach here with the config set by their button; with mIndex still 0
            // the config is null and the user is asked to choose an amount. The balance compared
            // is the shared BusinessConstants.sCurrentBalance.
            mCurrentWithdrawConfig != null -> when {
                BusinessConstants.sCurrentBalance < mCurrentWithdrawConfig!!.amount -> ToastUtil.showToast("余额不足")
                else -> mPresenter.withdraw(mCurrentWithdrawConfig!!.id)
            }
            else -> ToastUtil.showToast("请选择提现金额")
        }
    }

    /**
     * 绑定微信
     */
    internal fun bindWeChat(userInfo: AuthUserInfo) {
        // Skips the request when WeChat is already bound, so a second login does not resend the
        // profile.
        if (mBindWeChat) {
            return
        }

        // The result arrives in bindWeChatSuccess or bindWeChatFailed.
        mPresenter.bindWeChat(userInfo)
        // The loading dialog is shown after the request is issued. Every success and failure
        // callback hides it.
        showProgress()
    }

    /**
     * 绑定支付宝
     */
    private fun bindAliPay() {
        // commit only forwards account and name; the dialog stays open until bindAliPaySuccess
        // dismisses it, so a failed bind leaves it up for another attempt.
        mAliPayBindDialog = AlipayBindDialog(this, object : AlipayBindDialog.OnBtnClickListener {
            override fun commit(account: String, name: String) {
                mPresenter.bindAliPay(account, name)
            }
        }).apply { show() }
    }

    /**
     * 绑定手机号
     */
    private fun bindPhone() {
        // An already bound phone opens no dialog.
        if (mBindPhone) {
            return
        }

        // Each dialog action sends its request and shows the loading dialog; the matching success
        // or failed callback hides it again.
        mPhoneBindDialog = PhoneBindDialog(this, object : PhoneBindDialog.OnBtnClickListener {
            override fun sendVerifyCode(phone: String) {
                mPresenter.sendVerifyCode(phone)
                showProgress()
            }

            override fun commit(phone: String, code: String) {
                mPresenter.bindPhone(phone, code)
                showProgress()
            }
        })
        mPhoneBindDialog?.show()
    }

    // ---------------------------------------------------------------------------------------------
    //  绑定手机回调处理
    // ---------------------------------------------------------------------------------------------
    override fun bindPhoneSuccess(phone: String) {
        // The phone dialog is only dismissed on success; bindPhoneFailed leaves it open so the
        // user can retry.
        mPhoneBindDialog?.dismiss()
        hideLoading(mLoadingDialog)
        ToastUtil.showToast(getString(R.string.bind_success))
        tv_phone_bind_status.text = "已绑定"
        mBindPhone = true
        rl_bind_phone.visibility = View.GONE
    }

    override fun bindPhoneFailed(msg: String) {
        hideLoading(mLoadingDialog)
        ToastUtil.showToast(msg)
    }

    // ---------------------------------------------------------------------------------------------
    //  绑定支付宝回调处理
    // ---------------------------------------------------------------------------------------------
    override fun bindAliPaySuccess(account: String, name: String) {
        hideLoading(mLoadingDialog)
        mAliPayBindDialog?.dismiss()
        ToastUtil.showToast(getString(R.string.bind_success))
        // The account is persisted first because fillData reads it back from SharedPreUtil; that
        // re-read switches the layout to the account view and sets mBindAliPay.
        SharedPreUtil.putString("alipay_account", account)
        SharedPreUtil.putString("alipay_name", name)
        fillData()
    }

    override fun bindAliPayFailed(msg: String) {
        hideLoading(mLoadingDialog)
        ToastUtil.showToast(msg)
    }

    // ---------------------------------------------------------------------------------------------
    //  绑定微信回调
    // ---------------------------------------------------------------------------------------------
    override fun bindWeChatSuccess(userInfo: AuthUserInfo) {
        hideLoading(mLoadingDialog)
        ToastUtil.showToast(getString(R.string.bind_success))
        // These stored values are what fillData reads on the next visit: a non-empty open_id marks
        // WeChat as bound. gender is stored as true when the gender string equals "0".
        SharedPreUtil.putString("open_id", userInfo.openId)
        SharedPreUtil.putString("avatar", userInfo.avatarUrl)
        SharedPreUtil.putString("nick_name", userInfo.nickName)
        SharedPreUtil.putBoolean("gender", userInfo.gender == "0")
        tv_wechat_oauth_status.text = "已授权"
        mBindWeChat = true
        rl_wechat_auth.visibility = View.GONE
    }

    override fun bindWeChatFailed(msg: String, code: Int) {
        hideLoading(mLoadingDialog)
        // For failure code 4016 the user is walked through two dialogs: choosing the rebind option
        // in WechatDialog opens RebindDialog, and confirming that shows the loading dialog and
        // calls rebindWechat with the saved profile. Any other code just shows the message.
        if (code == 4016) {
            WechatDialog(this, object : WechatDialog.OnBtnClickListener {
                override fun commit(content: String) {
                    if (content == "重新绑定") {
                        RebindDialog(this@WithdrawCenterActivity, object : RebindDialog.OnBtnClickListener {
                            override fun commit(content: String) {
                                if (content == "确认") {
                                    showProgress()
                                    mPresenter.rebindWechat(mWechatInfo!!)
                                }
                            }
                        }).show()
                    }
                }
            }).show()
        } else {
            ToastUtil.showToast(msg)
        }
    }

    override fun rebindWechatFailed(msg: String) {
        hideLoading(mLoadingDialog)
        ToastUtil.showToast(msg)
    }

    /**
     * The dialog cannot be cancelled; its button posts QuitEvent on EventBus and closes this page.
     */
    override fun rebindWechatSuccess(userInfo: AuthUserInfo) {
        hideLoading(mLoadingDialog)
        AlertDialog.Builder(this).setMessage("账号找回成功，请退出后重新登录")
                .setCancelable(false)
                .setPositiveButton("好") { di, i ->
                    EventBus.getDefault().post(QuitEvent())
                    finish()
                }.create().show()
    }

    // ---------------------------------------------------------------------------------------------
    //  发送手机验证码回调
    // ---------------------------------------------------------------------------------------------
    override fun sendVerifyCodeSuccess() {
        hideLoading(mLoadingDialog)
        ToastUtil.showToast("已发送")
    }

    override fun sendVerifyCodeFailed(msg: String) {
        hideLoading(mLoadingDialog)
        ToastUtil.showToast(msg)
    }

    // ---------------------------------------------------------------------------------------------
    //  获取提现配置回调
    // ---------------------------------------------------------------------------------------------
    @SuppressLint("SetTextI18n")
    override fun getWithdrawConfigSuccess(data: WithdrawInfoConfig?) {
        // A null response is ignored; otherwise the lists are replaced rather than appended to, so
        // ids from an earlier response do not linger.
        data?.let {
            mCpa = it.cpa
            mHistoryArray = mutableListOf()
            mHistoryArray.addAll(it.history)

            mAlreadyArray = mutableListOf()
            mAlreadyArray.addAll(it.already)

            mDatas = mutableListOf()
            mDatas.addAll(it.list)
            refreshWithdrawData()
        }
    }


    /**
     * Progress is capped at cpaAll, e.g. cpaFinish 7 with cpaAll 5 shows 5/5; state true hides the
     * newer panel.
     */
    private fun refreshOneInfo(info: OneInfo) {
        val currentProgress = if (info.cpaFinish >= info.cpaAll) info.cpaAll else info.cpaFinish
        val totalProgress = info.cpaAll
        tv_app_process.text = "已完成($currentProgress/$totalProgress)"
        tv_task_title.text = "累计完成任务数达到${currentProgress}个"
        if (info.state) {
            ll_newer.visibility = View.GONE
        } else {
            ll_newer.visibility = View.VISIBLE
        }
    }

    /**
     * Only tiers for which isAliPayApply is true are used; approve 0 puts a tier in the regular
     * list, any other value in newerData.
     */
    fun refreshWithdrawData() {
        val regularList = arrayListOf<WithdrawConfig>()
        mDatas.forEach {
            if (it.isAliPayApply()) {
                if (it.approve == 0) {
                    regularList.add(it)
                } else {
                    newerData.add(it)
                }
            }
        }

        // The six newer buttons and badges are only updated when exactly six newer tiers exist.
        if (newerData.size == 6) {
            tv_one.text = "${subZeroAndDot(newerData[0].amount.toString())}元"
            tv_two.text = "${subZeroAndDot(newerData[1].amount.toString())}元"
            tv_three.text = "${subZeroAndDot(newerData[2].amount.toString())}元"
            tv_four.text = "${subZeroAndDot(newerData[3].amount.toString())}元"
            tv_five.text = "${subZeroAndDot(newerData[4].amount.toString())}元"
            tv_six.text = "${subZeroAndDot(newerData[5].amount.toString())}元"

            // Badges are set per tier in order, and a tier's rule also sets the next tier's badge,
            // so a later tier's rule can overwrite what an earlier one set. An id in the already
            // list gets the claimed style; an id only in history gets the instant style.
            if (mAlreadyArray.size > 0) {

                if (mAlreadyArray.contains(newerData[0].id)) {
                    tv_one_miao.text = "已领取"
                    tv_one_miao.setBackgroundResource(R.drawable.jie_bg)
                    tv_two_miao.text = "秒到账"
                    tv_two_miao.setBackgroundResource(R.drawable.miao_bg)
                } else if (mHistoryArray.contains(newerData[0].id)) {
                    tv_one_miao.text = "秒到账"
                    tv_one_miao.setBackgroundResource(R.drawable.miao_bg)
                    tv_two_miao.text = "秒到账"
                    tv_two_miao.setBackgroundResource(R.drawable.miao_bg)
                }

                if (mAlreadyArray.contains(newerData[1].id)) {
                    tv_two_miao.visibility = View.VISIBLE
                    tv_two_miao.text = "已领取"
                    tv_two_miao.setBackgroundResource(R.drawable.jie_bg)
                    tv_three_miao.text = "秒到账"
                    tv_three_miao.setBackgroundResource(R.drawable.miao_bg)
                } else if (mHistoryArray.contains(newerData[1].id)) {
                    tv_two_miao.text = "秒到账"
                    tv_two_miao.setBackgroundResource(R.drawable.miao_bg)
                    tv_three_miao.text = "秒到账"
                    tv_three_miao.setBackgroundResource(R.drawable.miao_bg)
                }

                if (mAlreadyArray.contains(newerData[2].id)) {
                    tv_three_miao.visibility = View.VISIBLE
                    tv_three_miao.text = "已领取"
                    tv_three_miao.setBackgroundResource(R.drawable.jie_bg)
                    tv_four_miao.visibility = View.GONE
                } else if (mHistoryArray.contains(newerData[2].id)) {
                    tv_three_miao.text = "秒到账"
                    tv_three_miao.setBackgroundResource(R.drawable.miao_bg)
                    tv_four_miao.visibility = View.GONE
                }


                if (mAlreadyArray.contains(newerData[3].id)) {
                    tv_four_miao.visibility = View.VISIBLE
                    tv_four_miao.text = "已领取"
                    tv_four_miao.setBackgroundResource(R.drawable.jie_bg)
                    tv_five_miao.visibility = View.GONE
                } else if (mHistoryArray.contains(newerData[3].id)) {
                    tv_four_miao.visibility = View.GONE
                    tv_five_miao.visibility = View.GONE
                }

                if (mAlreadyArray.contains(newerData[4].id)) {
                    tv_five_miao.visibility = View.VISIBLE
                    tv_five_miao.text = "已领取"
                    tv_five_miao.setBackgroundResource(R.drawable.jie_bg)
                    tv_six_miao.visibility = View.GONE
                } else if (mHistoryArray.contains(newerData[4].id)) {
                    tv_five_miao.visibility = View.GONE
                    tv_six_miao.visibility = View.GONE
                }

                if (mAlreadyArray.contains(newerData[5].id)) {
                    tv_six_miao.visibility = View.VISIBLE
                    tv_six_miao.text = "已领取"
                    tv_six_miao.setBackgroundResource(R.drawable.jie_bg)
                } else if (mHistoryArray.contains(newerData[5].id)) {
                    tv_six_miao.visibility = View.GONE
                }

            } else {
                // With nothing withdrawn yet, only the history rules apply to the badges.
                if (mHistoryArray.contains(newerData[0].id)) {
                    tv_one_miao.text = "秒到账"
                    tv_one_miao.setBackgroundResource(R.drawable.miao_bg)
                    tv_two_miao.text = "秒到账"
                    tv_two_miao.setBackgroundResource(R.drawable.miao_bg)
                }

                if (mHistoryArray.contains(newerData[1].id)) {
                    tv_two_miao.text = "秒到账"
                    tv_two_miao.setBackgroundResource(R.drawable.miao_bg)
                    tv_three_miao.text = "秒到账"
                    tv_three_miao.setBackgroundResource(R.drawable.miao_bg)
                }

                if (mHistoryArray.contains(newerData[2].id)) {
                    tv_three_miao.text = "秒到账"
                    tv_three_miao.setBackgroundResource(R.drawable.miao_bg)
                    tv_four_miao.visibility = View.GONE
                }


                if (mHistoryArray.contains(newerData[3].id)) {
                    tv_four_miao.visibility = View.GONE
                    tv_five_miao.visibility = View.GONE
                }

                if (mHistoryArray.contains(newerData[4].id)) {
                    tv_five_miao.visibility = View.GONE
                    tv_six_miao.visibility = View.GONE
                }

                if (mHistoryArray.contains(newerData[5].id)) {
                    tv_six_miao.visibility = View.GONE
                }
            }


        }

        // Regular labels and mWithdrawConfigList are only updated when exactly three regular tiers
        // exist; otherwise the previous list is kept.
        if (regularList.size == 3) {
            tv_200.text = "${subZeroAndDot(regularList[0].amount.toString())}元"
            tv_500.text = "${subZeroAndDot(regularList[1].amount.toString())}元"
            tv_1000.text = "${subZeroAndDot(regularList[2].amount.toString())}元"
            mWithdrawConfigList.clear()
            mWithdrawConfigList.addAll(regularList)
        }

    }


    /**
     * Trims trailing zeros after a decimal point and then a trailing dot, e.g. "12.50" gives
     * "12.5", "10.00" gives "10", and "120" has no dot so it is returned unchanged.
     */
    fun subZeroAndDot(s: String): String {
        var ss = s
        if (s.indexOf(".") > 0) {
            ss = s.replace("0+?$".toRegex(), "")//去掉多余的0
            ss = ss.replace("[.]$".toRegex(), "")//如最后一位是.则去掉
        }
        return ss
    }

    override fun getWithdrawConfigFailed(msg: String) {
        ToastUtil.showToast(msg)
    }

    // ---------------------------------------------------------------------------------------------
    //  提现回调
    // ---------------------------------------------------------------------------------------------
    @SuppressLint("SetTextI18n")
    override fun withdrawSuccess() {
        // The dialog cannot be cancelled; its button closes the page and posts WithdrawVideoEvent.
        AlertDialog.Builder(this).setMessage("提现申请已提交，请耐心等待审核")
                .setCancelable(false)
                .setPositiveButton("好的") { dialog, id ->
                    finish()
                    EventBus.getDefault().post(WithdrawVideoEvent())
                }.create().show()

        // The shared balance is lowered locally straight after the dialog is shown, so the label
        // and later balance checks use the reduced value.
        mCurrentWithdrawConfig?.run {
            // 可用余额减去本次提现金额
            BusinessConstants.sCurrentBalance -= amount
            tv_balance.text = "${ConvertUtil.keepThirdSmallPoint(BusinessConstants.sCurrentBalance)}元"
        }
    }

    override fun withdrawFailed(msg: String) {
        ToastUtil.showToast(msg)
    }

    @SuppressLint("SetTextI18n")
    private fun fillData() {
        // Re-reads the bindings from SharedPreUtil and redraws the binding rows and the balance;
        // called at start and after an Alipay bind.
        val account = SharedPreUtil.getString("alipay_account")
        val name = SharedPreUtil.getString("alipay_name")

        // Alipay counts as bound only when both the stored account and the stored name are
        // non-empty.
        mBindAliPay = account.isNotEmpty() && name.isNotEmpty()
        if (mBindAliPay) {
            rl_alipay.visibility = View.GONE
            rl_zfb.visibility = View.VISIBLE
            tv_zfb_account.text = account
            tv_zfb_name.text = name
            tv_modify.visibility = View.VISIBLE
            ll_zfb.visibility = View.VISIBLE
        } else {
            ll_zfb.visibility = View.GONE
            rl_alipay.visibility = View.VISIBLE
            rl_zfb.visibility = View.GONE
            tv_modify.visibility = View.GONE
        }

        mBindPhone = SharedPreUtil.getString("phone").isNotEmpty()
        tv_phone_bind_status.text = if (mBindPhone) "已绑定" else getString(R.string.withdraw_bind_desc)

        mBindWeChat = SharedPreUtil.getString("open_id").isNotEmpty()
        tv_wechat_oauth_status.text = if (mBindWeChat) "已授权" else getString(R.string.withdraw_ouath_desc)

        tv_balance.text = "${ConvertUtil.keepThirdSmallPoint(BusinessConstants.sCurrentBalance)}元"
        // The WeChat row is only hidden here, never shown again, so a bound account keeps it
        // hidden.
        if (mBindWeChat) {
            rl_wechat_auth.visibility = View.GONE
        }
    }

    /**
     * The isShowing check stops a second request from showing the dialog again while it is already
     * up.
     */
    internal fun showProgress() {
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }
    }
}
