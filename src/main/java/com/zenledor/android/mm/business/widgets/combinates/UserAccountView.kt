/*
 * Shows the user's balance, today's income and avatar, plus a red-packet button whose state comes
 * from a TimePacketPresenter. fillData fills the text and asks the presenter for the packet
 * config. The config result either marks the packet ready at once or starts a countdown whose end
 * marks it ready and may prompt the user. Tapping the button opens either the open dialog, whose
 * confirm calls getPacket, or a time dialog that the countdown keeps updated. The readiness flag,
 * the shared timer and the time dialog link these callbacks.
 */
package com.zenledor.android.mm.business.widgets.combinates

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.umeng.analytics.MobclickAgent
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.loader.ImageLoader
import com.zenledor.android.common.util.ToastUtil
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.mvp.contract.TimePacketContract
import com.zenledor.android.mm.business.mvp.model.bean.PacketBean
import com.zenledor.android.mm.business.mvp.model.bean.PacketConfigBean
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.mvp.model.bean.event.UserInfoRefreshEvent
import com.zenledor.android.mm.business.mvp.presenter.TimePacketPresenter
import com.zenledor.android.mm.business.utils.AdUtil
import com.zenledor.android.mm.business.utils.IntentUtil
import com.zenledor.android.mm.business.utils.TimeUtil
import com.zenledor.android.mm.business.widgets.ad.RewardVideoAdManager
import com.zenledor.android.mm.business.widgets.dialogs.PacketDialog
import com.zenledor.android.mm.business.widgets.dialogs.PacketOpenDialog
import com.zenledor.android.mm.business.widgets.dialogs.TimePacketDialog
import kotlinx.android.synthetic.main.layout_user_money.view.*
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * 用户信息 widget
 */
class UserAccountView : RelativeLayout, TimePacketContract.View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Becomes true once a stored avatar URL is found, so later fillData calls do not load the
     * image again.
     */
    private var isLoadAvatar = false

    /**
     * True while the packet can be opened; the config result and the countdown's end set it, and a
     * successful getPacket clears it.
     */
    private var isReceivePacket = false

    private var countDownTimer: CountDownTimer? = null
    /**
     * Kept as a field so each countdown tick can push the remaining time into whichever time
     * dialog the last tap opened.
     */
    private var timePacketDialog: TimePacketDialog? = null
    private var mTime = ""

    /**
     * Attached to this view at the end of initViews, so presenter callbacks arrive in the
     * overridden methods below.
     */
    private val mPresenter: TimePacketPresenter by lazy { TimePacketPresenter() }

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_user_money, this, true)
        setBackgroundColor(context.resources.getColor(R.color.color_line))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(68f))
        gif_packet.setOnClickListener {
            MobclickAgent.onEvent(context, "102402")
            // A ready packet leads to the open dialog; otherwise a time dialog shows, titled
            // "去做任务" unless TimeUtil reports "领取".
            if (isReceivePacket) {
                ActivityUtils.getTopActivity()?.let {
                    val packetOpenDialog = PacketOpenDialog(it, object : PacketOpenDialog.OnBtnClickListener {
                        override fun commit(content: String) {
                            if (content == "打开") {
                                mPresenter.getPacket()
                            }
                        }
                    })
                    if (!packetOpenDialog.isShowing) {
                        packetOpenDialog.show()
                    }
                }
            } else {
                if (TimeUtil.getTimeString() == "领取") {
                    timePacketDialog = TimePacketDialog(context)
                    timePacketDialog?.show()
                } else {
                    timePacketDialog = TimePacketDialog(context)
                    timePacketDialog?.show()
                    timePacketDialog?.fillTitle("去做任务")
                }
            }
        }
        gif_packet.setBackgroundResource(R.drawable.home_icon_reward2)
        mPresenter.attach(this)
    }

    /**
     * 填充数据
     * @param userInfo UserInfo
     */
    fun fillData(userInfo: UserInfo) {
        tv_coinss.text = "账户余额：${userInfo.user?.balance ?: 0.0}元"
        tv_moneys.text = "今日收入：${userInfo.todayMoney}元"
        val avatarUrl = SharedPreUtil.getString("avatar")
        // An empty stored URL skips loading and leaves the flag false, so a later call can still
        // load the avatar.
        if (avatarUrl.isNotEmpty()) {
            if (!isLoadAvatar) {
                ImageLoader.loadRoundImage(avatarUrl, image_user, 60, R.drawable.mine_default_avatar)
            }
            isLoadAvatar = true
        }
        // Each fillData call fetches the config again, which restarts the countdown through
        // startTime.
        mPresenter.getPacketConfig()
    }

    override fun getPacketSuccess(data: PacketBean?) {
        data?.let {
            MobclickAgent.onEvent(context, "102404")
            // Cleared before any dialog shows, so the next tap opens the time dialog until a new
            // config marks the packet ready.
            isReceivePacket = false
            val listener = object : PacketDialog.OnBtnClickListener {

                override fun commit(content: String) {
                    // Only the "关闭" action plays the reward video, and the web page opens when
                    // that video is closed.
                    if (content == "关闭") {
                        RewardVideoAdManager.loadSnatchPacketRewardVideo(ActivityUtils.getTopActivity(), object : RewardVideoAdManager.OnRewardVideoPlayListener {

                            override fun onClose() {
                                IntentUtil.openWebPageSimple(ActivityUtils.getTopActivity(), AdUtil.homeAndMineFrameUrl)
                            }

                            override fun onComplete(rewardVerify: Boolean) {
                            }
                        })
                    }
                }
            }

            val packetDialog = PacketDialog(ActivityUtils.getTopActivity(), listener)
            if (!packetDialog.isShowing) {
                packetDialog.show()
                packetDialog.fillData(data.amount)
            }
            // Posts a UserInfoRefreshEvent on the default EventBus after the amount dialog is set
            // up.
            EventBus.getDefault().post(UserInfoRefreshEvent())
        }
    }

    override fun getPacketConfigSuccess(data: PacketConfigBean?) {
        data?.let {
            // The difference is treated as seconds, since startTime multiplies it by 1000; for
            // example hongbaoTime 1000 and serverTime 940 give a 60 s countdown, while zero or
            // less makes the packet ready at once.
            val delTime = it.hongbaoTime - it.serverTime
            if (delTime <= 0) {
                gif_packet.setBackgroundResource(R.drawable.packet)
                isReceivePacket = true
            } else {
                isReceivePacket = false
                gif_packet.setBackgroundResource(R.drawable.home_icon_reward2)
                startTime(delTime)
            }
        }
    }

    override fun onFailed(msg: String) {
        ToastUtil.showToast(msg)
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to at least two digits; for
     * example 3725 gives temp 125, then 1 h, 2 min, 5 s, so "01:02:05", and 59 gives "00:00:59".
     * The nonzero checks only skip assignments of zero.
     */
    fun cal(second: Int): String {
        var hours = 0
        var minute = 0
        var miao = 0
        val temp = second % 3600

        if (second >= 3600) {
            hours = second / 3600
            if (temp != 0) {
                if (temp >= 60) {
                    minute = temp / 60
                    if (temp % 60 != 0) {
                        miao = temp % 60
                    }
                } else {
                    miao = temp
                }
            }
        } else {
            minute = second / 60
            if (second % 60 != 0) {
                miao = second % 60
            }
        }
        val df = DecimalFormat("00")
        return "${df.format(hours.toLong())}:${df.format(minute.toLong())}:${df.format(miao.toLong())}"
    }

    fun startTime(between: Int) {
        // Cancels any running timer first, so repeated config results never leave two countdowns
        // running.
        countDownTimer?.cancel()
        // The extra 5 ms makes the first tick floor to the full count; for example 60 s gives
        // 60005 ms, and 60005 / 1000 = 60, shown as "00:01:00".
        countDownTimer = object : CountDownTimer(between.toLong() * 1000 + 5, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                val time = millisUntilFinished / 1000
                mTime = cal(time.toInt())
                // Ticks still update mTime while no time dialog is showing.
                if (timePacketDialog != null && timePacketDialog!!.isShowing) {
                    timePacketDialog?.fillTime(mTime)
                }
            }

            // The prompt shows only when the packet is not yet ready, a top activity exists and
            // the app is in the foreground; the button is marked ready in every case.
            override fun onFinish() {
                //未领取时弹窗提示
                if (!isReceivePacket && ActivityUtils.getTopActivity() != null && AppUtils.isAppForeground()) {
                    val packetOpenDialog = PacketOpenDialog(ActivityUtils.getTopActivity(), object : PacketOpenDialog.OnBtnClickListener {
                        override fun commit(content: String) {
                            if (content == "打开") {
                                mPresenter.getPacket()
                            }
                        }
                    })
                    if (!packetOpenDialog.isShowing) {
                        packetOpenDialog.show()
                    }
                }
                gif_packet.setBackgroundResource(R.drawable.packet)
                isReceivePacket = true
                countDownTimer?.cancel()
                // Dropping the reference means a later cancel, such as on detach, does nothing for
                // a finished timer.
                countDownTimer = null
            }

        }.start()
    }

    // A removed view counts down no more, so it neither updates itself nor opens the prompt later.
    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        super.onDetachedFromWindow()
    }
}
