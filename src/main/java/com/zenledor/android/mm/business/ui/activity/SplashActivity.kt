/*
 * Runs the launch sequence: an optional first-run guide, the storage and phone-state permission
 * check, device-ID collection, then register-or-skip, global config, an optional splash ad, and
 * navigation to a main screen. Presenter callbacks drive each step, so control passes through
 * several asynchronous round trips rather than one straight call chain. The flags mGuide,
 * mAdFinish, mClickedAd, mCanJump, mJumping, mCanNotification and isWaitingForUser are shared
 * between the lifecycle methods, the guide clicks, the ad listener and the presenter answers.
 * Navigation needs the guide done, a user loaded and the notification prompt answered, in that
 * order.
 */
package com.zenledor.android.mm.business.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PhoneUtils
import com.zalsafen.moku.planet.helper.MokuHelper
import com.drabevia.sdk.mduisdk.AdManager
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.base.BaseActivity
import com.zenledor.android.common.core.CommonConstants
import com.zenledor.android.common.net.NetworkUtil
import com.zenledor.android.common.util.DeviceUtil
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.core.showToast
import com.zenledor.android.mm.business.mvp.contract.SplashContract
import com.zenledor.android.mm.business.mvp.contract.UserAccountContract
import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig
import com.zenledor.android.mm.business.mvp.model.bean.Market
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.mvp.model.bean.VersionConfig
import com.zenledor.android.mm.business.mvp.presenter.SplashPresenter
import com.zenledor.android.mm.business.mvp.presenter.UserAccountPresenter
import com.zenledor.android.mm.business.ui.adapter.MyPagerAdapter
import com.zenledor.android.mm.business.widgets.ad.GameSdkManager
import com.zenledor.android.mm.business.widgets.ad.OnSplashActionListener
import com.zenledor.android.thirdparties.utils.MiitHelper
import com.zenledor.android.thirdparties.wall.IntegralWallManager
import kotlinx.android.synthetic.main.activity_splash.*
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the view for both a splash presenter and an account presenter, and receives permission
 * results through EasyPermissions.
 */
@Route(path = "/app/SplashActivity")
class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks, SplashContract.View, UserAccountContract.View {

    /**
     * 是否允许跳转
     */
    private var mCanJump = true

    /**
     * Stays null until pullGlobalConfigSuccess stores the market part of the config, so
     * isRealScenes returns false before then.
     */
    private var mConfig: Market? = null

    /**
     * 权限授权提醒对话框
     */
    private var mPermissionReminderDialog: AlertDialog? = null

    private val mPresenter: SplashPresenter by lazy { SplashPresenter() }

    private val mAccountPresenter: UserAccountPresenter by lazy { UserAccountPresenter() }

    /**
     * Set on the first register call and not cleared in this class, so later register calls are
     * ignored.
     */
    private var isLogining = false
    /**
     * True while jumpToMain waits for a user that getUserInfoSuccess has not delivered yet.
     */
    private var isWaitingForUser = false

    /**
     * The fullscreen flag is set before super.onCreate, so it is already on the window when the
     * base class sets up the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_splash
    }

    /**
     * An empty stored "guide" value means the guide was never finished, and the guide overlay is
     * shown. Otherwise it stays hidden.
     */
    override fun initView() {
        mGuide = SharedPreUtil.getString("guide")
        if (mGuide.isEmpty()) {
            initGuide()
            guide_view.visibility = View.VISIBLE
        }
    }

    /**
     * The first two images only hide their own page. The third marks the guide as done and goes on
     * to main only if the ad phase already ended while the guide was open.
     */
    private fun initGuide() {
        iv_one.setOnClickListener {
            splash_one.visibility = View.GONE
        }
        iv_two.setOnClickListener {
            splash_two.visibility = View.GONE
        }
        iv_three.setOnClickListener {
            guide_view.visibility = View.GONE
            SharedPreUtil.putString("guide", "hasGuide")
            mGuide = "hasGuide"
            if (mAdFinish) {
                toMain()
            }
        }
    }

    /**
     * Both presenters are attached here and detached in onDestroy, so their answers only reach
     * this activity in between.
     */
    override fun initData() {
        NetworkUtil.refreshOutNetIP()
        mPresenter.attach(this)
        mAccountPresenter.attach(this)
    }

    /**
     * 权限是否已申请
     */
    private var mRequestedPermission = false

    /**
     * Without an ad click, each resume rechecks permissions unless the reminder dialog is on
     * screen. After an ad click, a resume goes to main only if onPause did not clear mCanJump. For
     * example, click, pause (false), resume: it skips and resets to true.
     */
    override fun onResume() {
        super.onResume()
        if (!mClickedAd) {
            if (mPermissionReminderDialog == null || mPermissionReminderDialog?.isShowing != true) {
                checkPermissions()
            }
        } else {
            if (mCanJump) {
                toMain()
            }
            mCanJump = true
        }
    }

    /**
     * 广告是否已关闭
     */
    private var mAdFinish = false

    /**
     * Only pauses after an ad click clear mCanJump, and that blocks the next navigation attempt.
     */
    override fun onPause() {
        super.onPause()
        if (mClickedAd) {
            mCanJump = false
        }
    }

    /**
     * 检查权限
     */
    private fun checkPermissions() {
        // All three permissions must be held. Any missing one triggers a request for the whole
        // set.
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            )
        ) {
            // mRequestedPermission makes the install check run only once, although onResume calls
            // this method on every resume.
            if (!mRequestedPermission) {
                mRequestedPermission = true
                checkNewInstallation()
            }
        } else {
            // The permission callbacks below do not look at request code 123, so any request
            // reaching them is handled the same way.
            EasyPermissions.requestPermissions(
                this,
                "\u9700\u8981\u6743\u9650\u624d\u80fd\u4f7f\u7528",
                123,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            )
        }
    }

    /**
     * 是否是新安装
     */
    @SuppressLint("MissingPermission")
    private fun checkNewInstallation() {
        // The device IDs come back asynchronously through OnIdsAvailed, and only that callback
        // continues the launch flow.
        val miitHelper = MiitHelper()
        miitHelper.getDeviceIds(ActivityUtils.getTopActivity(), object :
            MiitHelper.AppIdsUpdater {
            override fun OnIdsAvailed(isSupport: Boolean, oaid: String?) {
                if (isSupport) {
                    BusinessConstants.msaoaid = oaid!!
                    MokuHelper.initOaid(oaid)
                } else {
                    // When the OAID is not supported, a fallback ID is fetched only on SDK levels
                    // above P. On older levels msaoaid keeps its previous value.
                    if (DeviceUtils.getSDKVersionCode() > Build.VERSION_CODES.P) {
                        val androidQid: String = AdManager.getInstance(this@SplashActivity)
                            .getAndroidQid(this@SplashActivity)
                        BusinessConstants.msaoaid = androidQid
                    }
                }
                val newInstaller =
                    SharedPreUtil.getBoolean("new_installer", true)
                val keyToken = SharedPreUtil.getString("key_token")
                LogUtil.i("current imei: ${PhoneUtils.getIMEI()}")

                // A returning install with a stored token skips registration. A new install, or a
                // missing token, registers first, and onRegisterSuccess then rejoins this same
                // path.
                if (!newInstaller && keyToken.isNotEmpty()) {
                    pullGlobalConfig()
                } else {
                    register()
                }
            }
        })
    }

    /**
     * 注册
     */
    private fun register() {
        if (isLogining) return
        isLogining = true
        mPresenter.register()
    }

    /**
     * 拉取全局配置
     */
    private fun pullGlobalConfig() {
        // Calls sendDeviceSuccess directly, so the global config request starts right after these
        // device checks.
        DeviceUtil.isSimulator(this)
        if (!DeviceUtil.hasSimCard(this)) {
            CommonConstants.isProductEnvironment()
        }
        DeviceUtil.isVpnUsed()
        sendDeviceSuccess()
    }

    private val myPagerAdapter: MyPagerAdapter = MyPagerAdapter()

    private val viewArrayList: ArrayList<View> = ArrayList()

    private val mHandler: Handler = Handler(Looper.getMainLooper())

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        BusinessConstants.mUser = userInfo
        // isWaitingForUser is set only when jumpToMain found no user. The first answer after that
        // navigates once; the other pending getUserInfo answer then does not.
        if (isWaitingForUser) {
            isWaitingForUser = false
            jumpToMain()
        }
    }

    /**
     * Success and failure both go on to fetch the global config, so a failed device report never
     * stops the launch.
     */
    override fun sendDeviceSuccess() {
        mPresenter.pullGlobalConfig()
    }

    override fun sendDeviceFailed(msg: String) {
        mPresenter.pullGlobalConfig()
    }

    override fun onRegisterSuccess() {
        pullGlobalConfig()
    }

    /**
     * Starts the user-info request before doing anything else, so a user is usually loaded by the
     * time jumpToMain checks for one.
     */
    override fun pullGlobalConfigSuccess(config: CommonConfig) {
        mAccountPresenter.getUserInfo()
        BusinessConstants.sCurrentUserInvitationCode = SharedPreUtil.getString("invitation_code")
        IntegralWallManager.onAppStart(
            this,
            BusinessConstants.sCurrentUserInvitationCode,
            BusinessConstants.msaoaid
        )
        GameSdkManager.init(this, BusinessConstants.sCurrentUserInvitationCode)
        BusinessConstants.config = config
        mConfig = config.market
        // The splash ad is shown only when the market state is 1. For any other state, or with no
        // market data, the code goes straight to toMain.
        if (isRealScenes()) {
            // While the guide is still open, no ad is loaded. Instead mAdFinish lets the guide's
            // last button call toMain.
            if (mGuide.isEmpty()) {
                mAdFinish = true
                return
            } else {
                // The ad listener's click only records the click. next marks the ad phase finished
                // and tries to navigate.
                rl_root.loadSplashAd(object : OnSplashActionListener {
                    override fun click() {
                        mClickedAd = true
                    }

                    override fun next() {
                        mAdFinish = true
                        toMain()
                    }
                })
            }
        } else {
            mAdFinish = true
            toMain()
        }
    }

    override fun onFailed(msg: String) {
        showToast(this, msg)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A permanent denial shows the reminder dialog. Any other denial asks for the permissions
     * again at once.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showPermissionReminder()
        } else {
            checkPermissions()
        }
    }

    /**
     * Proceeds only when all three permissions arrive in one callback. checkPermissions then
     * confirms them and starts the install check.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (perms.size == 3) {
            checkPermissions()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {

    }

    /**
     * Declining the rationale shows the same reminder as a permanent denial.
     */
    override fun onRationaleDenied(requestCode: Int) {
        showPermissionReminder()
    }

    /**
     * 显示权限提醒对话框
     */
    private fun showPermissionReminder() {
        // The dialog is built once and reused. Its button only closes it, and the next onResume
        // rechecks the permissions.
        if (mPermissionReminderDialog != null) {
            if (!mPermissionReminderDialog!!.isShowing) {
                mPermissionReminderDialog!!.show()
            }
        } else {
            mPermissionReminderDialog = AlertDialog.Builder(this)
                .setMessage("\u9700\u8981\u6743\u9650\u624d\u80fd\u4f7f\u7528")
                .setPositiveButton("\u597d\u7684") { _, _ -> }
                .create()
            mPermissionReminderDialog?.show()
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
        // window.
        if (mPermissionReminderDialog != null && mPermissionReminderDialog!!.isShowing) {
            mPermissionReminderDialog?.dismiss()
        }
        super.onDestroy()
        mPresenter.detach()
        mAccountPresenter.detach()
    }

    /**
     * 是否点击了广告
     */
    private var mClickedAd = false
    private var mJumping = false

    /**
     * 指导
     */
    private var mGuide: String = ""

    private var mCanNotification = false
    /**
     * Reads the notification setting before the guards, so jumpToMain sees a current value even
     * when this call returns early.
     */
    private fun toMain() {
        mCanNotification = DeviceUtil.isNotificationEnabled(this)
        // Once a navigation has finished the activity, mJumping blocks the ad callback and
        // onResume from navigating again.
        if (mJumping) return
        if (mGuide.isEmpty()) {
            return
        }
        val config: CommonConfig? = BusinessConstants.config
        val version: VersionConfig? = config?.version
        // Every branch ends in jumpToMain. A version with a non-empty download URL only moves the
        // call onto the UI thread.
        if (version != null) {
            if (!TextUtils.isEmpty(version.downloadUrl)) {
                runOnUiThread {
                    jumpToMain()
                }
            } else {
                jumpToMain()
            }
        } else {
            jumpToMain()
        }
    }

    /**
     * Each early return here depends on a callback calling this method again, either
     * getUserInfoSuccess or a dialog button.
     */
    internal fun jumpToMain() {
        val user = BusinessConstants.mUser
        if (user == null) {
            mAccountPresenter.getUserInfo()
            isWaitingForUser = true
            return
        }

        // The dialog cannot be cancelled. Both buttons set mCanNotification before calling again,
        // so the prompt appears at most once per launch.
        if (!mCanNotification) {
            val builder = AlertDialog.Builder(this@SplashActivity)
            builder.setMessage("\u4e3a\u4e86\u7ed9\u60a8\u63d0\u4f9b\u66f4\u597d\u7684\u8bd5\u73a9\u4f53\u9a8c\uff0c\u5efa\u8bae\u5f00\u542f\u3010\u901a\u77e5\u3011\u6743\u9650\u3002")
                .setCancelable(false)
                .setNegativeButton(
                    "\u53d6\u6d88"
                ) { _, _ ->
                    mCanNotification = true
                    jumpToMain()
                }
                .setPositiveButton(
                    "\u786e\u5b9a"
                ) { _, _ ->
                    mCanNotification = true
                    // Navigation is started before the settings screen opens, because this
                    // activity finishes inside the repeated call.
                    jumpToMain()
                    DeviceUtil.jumpToNotification(this@SplashActivity)
                }
            builder.create().show()
            return
        }

        // A cleared mCanJump turns this call into a no-op that only re-arms the flag, so the next
        // attempt can navigate.
        if (mCanJump) {
            val config: CommonConfig? = BusinessConstants.config
            if (config != null) {
                // An invalid config, or no config at all, routes to the blocked-user screen. A
                // valid config picks a screen by market state.
                if (config.valid) {
                    val path = if (isRealScenes()) {
                        "/business/MainActivity"
                    } else {
                        "/resume/ResumeMainActivity"
                    }
                    ARouter.getInstance().build(path).navigation(this)
                } else {
                    ARouter.getInstance().build("/business/BlackUserActivity").navigation(this)
                }
            } else {
                ARouter.getInstance().build("/business/BlackUserActivity").navigation(this)
            }
            // The activity finishes right after routing, and mJumping is set so toMain will not
            // route a second time.
            finish()
            mJumping = true
        } else {
            mCanJump = true
        }
    }

    /**
     * Returns true only when market data exists and its state is exactly 1.
     */
    private fun isRealScenes(): Boolean {
        return mConfig?.state == 1
    }
}
