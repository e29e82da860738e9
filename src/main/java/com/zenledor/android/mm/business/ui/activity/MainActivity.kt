/*
 * Runs the main screen: a bottom tab bar built from the comma-separated `tabSeq` config, with one
 * fragment per tab swapped inside a single container. `initTabs` fills the title and entity lists,
 * and `switchFragment` then `handleTab` hide every created fragment and show or lazily add the
 * selected one. EventBus subscribers route outside requests into this same path: tab changes,
 * interaction ads, task rewards, sign-task shortcuts and quit. After a 1500 ms delay, `initData`
 * starts a battery receiver, sensors and the location permission flow. `onDestroy` tears these
 * down, and the flags keep each registration and release paired.
 */
package com.zenledor.android.mm.business.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.IntRange
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AlertDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.zalsafen.moku.planet.helper.APIDataHelper
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.mediamain.android.view.FoxWallView
import com.mediamain.android.view.interfaces.FoxListener
import com.umeng.analytics.MobclickAgent
import com.zenledor.android.common.async.io.ObjectUtil
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.base.BaseActivity
import com.zenledor.android.common.util.ToastUtil
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.core.showToast
import com.zenledor.android.mm.business.mvp.model.bean.TabEntity
import com.zenledor.android.mm.business.mvp.model.bean.TaskReward
import com.zenledor.android.mm.business.mvp.model.bean.event.AppsTaskTabEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.H5InteractionAdEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.HomeInteractionAdEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.HomeRefreshEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.MainTabEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.NewsInteractionAdEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.QuitEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.RefreshEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.TableEvent
import com.zenledor.android.mm.business.mvp.model.bean.event.UserSignEvent
import com.zenledor.android.mm.business.receiver.ChargeReceiver
import com.zenledor.android.mm.business.ui.fragment.AppsFragment
import com.zenledor.android.mm.business.ui.fragment.AppsHighFragment
import com.zenledor.android.mm.business.ui.fragment.DiscoverFragment
import com.zenledor.android.mm.business.ui.fragment.GameFragment
import com.zenledor.android.mm.business.ui.fragment.MineFragment
import com.zenledor.android.mm.business.utils.AdUtil
import com.zenledor.android.mm.business.utils.DateUtil
import com.zenledor.android.mm.business.utils.PermissionUtil
import com.zenledor.android.mm.business.utils.SensorUtil
import com.zenledor.android.mm.business.utils.TaskUtil
import com.zenledor.android.mm.business.utils.TimeUtil
import com.zenledor.android.mm.business.utils.ViewUtil
import com.zenledor.android.mm.business.widgets.ad.DailyInteractionAdManager
import com.zenledor.android.mm.business.widgets.dialogs.GuideDialog
import com.zenledor.android.mm.business.widgets.dialogs.TaskCompleteDialog
import com.zenledor.android.thirdparties.location.LocationManager
import com.zenledor.android.thirdparties.wall.IntegralWallManager
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so other modules can open it by path. It also listens
 * to the FoxWallView ad view.
 */
@Route(path = "/business/MainActivity")
class MainActivity : BaseActivity(), FoxListener {


    /**
     * Each fragment is created the first time its tab is selected and kept for later shows. Null
     * means it has not yet been added to the fragment manager.
     */
    private var mMineFragment: MineFragment? = null
    private var mDiscoverFragment: DiscoverFragment? = null
    private var mAppsFragment: AppsFragment? = null
    private var mHighFragment: AppsHighFragment? = null
    private var mGameFragment: GameFragment? = null


    /**
     * Position of the tab now shown. `mLastTabIndex` equals it except after selecting the tab
     * keyed "yuwan". There it keeps the earlier position, which `onResume` switches back to.
     */
    private var mCurrentTabIndex = 0
    private var mLastTabIndex = 0
    /**
     * Time of the last back press that showed the exit hint, used for the double-press exit
     * window.
     */
    private var mLastPressTime: Long = 0
    private var mTaskRewardDialog: TaskCompleteDialog? = null
    /**
     * Set only when the charge receiver is really registered, so `releaseTrackService` never
     * unregisters a receiver that was not registered.
     */
    private var mHasRegisterChargeReceiver: Boolean = false

    /**
     * Titles and entities are appended in the same order as `tabSeq`, so one tab position indexes
     * both. `handleTab` picks the fragment by the title at that position.
     */
    private val mTabTitles = ArrayList<String>()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Bound to the main looper, so delayed runnables touch views on the UI thread. Routing them
     * all through this handler lets `onDestroy` drop every pending one at once.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private val PERMISSION_REQUEST_CODE = 0
    private var isPermissionRequested = false
    /**
     * Counts permission denials; the fifth one switches from re-requesting to the settings dialog.
     */
    private var permissionCount = 0

    private var mChargeReceiver = ChargeReceiver()

    companion object {
        // Request code for the daily task screen. A result carrying it triggers the interaction ad
        // in `onActivityResult`.
        const val DAILY_TASK_REQUEST_CODE = 1
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_main
    }

    /**
     * Tabs must be built before the current tab is switched, because `switchFragment` checks the
     * index against `mTabTitles`. With no `tabSeq`, the list stays empty and nothing is shown.
     */
    override fun initView() {
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.color_ea4a48))
        TimeUtil.initTime()
        initTabs()
        // Any exception from view setup, the guide dialog or the ad listener is swallowed, so
        // later steps in this block can be skipped silently.
        try {

            tl_main_tab.currentTab = this.mCurrentTabIndex
            switchFragment(mCurrentTabIndex)
            BarUtils.addMarginTopEqualStatusBarHeight(rl_root)
            initDialog()
            findViewById<FoxWallView>(R.id.tuia_wall).setAdListener(this)
        } catch (e: Exception) {
        }

        // Written only once, with the first day the app was opened, and never overwritten.
        if (SharedPreUtil.getString("isSecondOpen").isEmpty()) {
            SharedPreUtil.putString("isSecondOpen", DateUtil.getCurrentTime_Today())
        }
    }

    /**
     * The API helper is rebuilt with the current invitation code and the top activity. The delayed
     * block runs 1500 ms later on the main thread.
     */
    override fun initData() {
        BusinessConstants.mApiDataHelper = APIDataHelper.HelperBuilder(BusinessConstants.sCurrentUserInvitationCode).create(ActivityUtils.getTopActivity())
        mHandler.postDelayed({
            if (!mHasRegisterChargeReceiver) {
                mHasRegisterChargeReceiver = true
                // `ACTION_BATTERY_CHANGED` is a sticky broadcast, so the receiver gets the current
                // battery state right after registering.
                registerReceiver(mChargeReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            }
            SensorUtil.register()
            checkLocationPermission()
        }, 1500)
    }

    override fun onResume() {
        super.onResume()
        // After the "yuwan" tab, `mLastTabIndex` still holds the earlier tab. Example: current 0,
        // select "yuwan" at 3 → last 0, current 3; on return to this screen, `switchFragment(0)`
        // runs.
        if (mLastTabIndex != mCurrentTabIndex) {
            this.switchFragment(mLastTabIndex)
        }
        checkCompleteTasksCache()
        ViewUtil.switchFrameAd(findViewById(R.id.tuia_wall), mCurrentTabIndex)
    }

    private fun checkCompleteTasksCache() {
        // Only the first cached entry is handled per resume. An entry that does not deserialize to
        // a `TaskReward` is ignored.
        val string = SharedPreUtil.getStringSet("complete_tasks")
        if (string.isNotEmpty()) {
            val strTask = string.first()
            val completeTask = ObjectUtil.string2Object(strTask)
            if (completeTask is TaskReward) {
                onTaskCompleteEvent(completeTask)
            }
        }
    }

    private fun initTabs() {
        // Without a `tabSeq` in the config, no tabs are built and every index passed to
        // `switchFragment` is rejected.
        if (BusinessConstants.config?.market?.tabSeq != null) {
            val tabSeq = BusinessConstants.config?.market?.tabSeq!!.split(",")
            if (tabSeq.isEmpty()) {
                ToastUtil.showToast("获取配置出错，请联系客服咨询")
                return
            }
            // A key matching none of the six checks still adds a tab, with an empty name and zero
            // icons. Selecting it hides all fragments and shows none.
            for (title in tabSeq) {
                var unselectedIcon: Int = 0
                var selectedIcon: Int = 0
                var name: String = ""
                if (title == "cpa") {
                    name = "首页"
                    unselectedIcon = R.drawable.tab_icon_home2
                    selectedIcon = R.drawable.tab_icon_home1
                }

                if (title == "game") {
                    name = "游戏赚"
                    unselectedIcon = R.drawable.tab_icon_game2
                    selectedIcon = R.drawable.tab_icon_game1
                }

                if (title == "yuwan") {
                    name = "鱼玩盒子"
                    unselectedIcon = R.drawable.tab_icon_fish2
                    selectedIcon = R.drawable.tab_icon_fish
                }

                if (title == "high") {
                    name = "高额任务"
                    unselectedIcon = R.drawable.tab_icon_money2
                    selectedIcon = R.drawable.tab_icon_money
                }

                if (title == "discover") {
                    name = "金币任务"
                    unselectedIcon = R.drawable.tab_icon_gold2
                    selectedIcon = R.drawable.tab_icon_gold1
                }

                if (title == "mine") {
                    name = "我的"
                    unselectedIcon = R.drawable.tab_icon_found2
                    selectedIcon = R.drawable.tab_icon_found1
                }
                mTabTitles.add(name)
                val tabEntity = TabEntity(name, selectedIcon, unselectedIcon)
                mTabEntities.add(tabEntity)
            }

            tl_main_tab.setTabData(mTabEntities)
            // Reselecting the current tab does nothing; only a new selection switches fragments.
            tl_main_tab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    switchFragment(position)
                }

                override fun onTabReselect(position: Int) {
                }
            })
        }
    }

    private fun initDialog() {
        // Shown while "protocol_display" is stored empty. One button content finishes the
        // activity; any other leaves it running.
        if (SharedPreUtil.getString("protocol_display").isEmpty()) {
            GuideDialog(this, object : GuideDialog.OnBtnClickListener {
                override fun commit(content: String) {
                    if (content == "取消") {
                        this@MainActivity.finish()
                    }
                }
            }).show()
        }
    }

    /**
     * The range allows at most five tabs, one for each fragment field. An index with no tab (-1
     * for a key missing from tabSeq, or any index when no tabs were built) switches nothing and
     * keeps the tab bar on the current tab.
     */
    private fun switchFragment(@IntRange(from = 0, to = 4) index: Int) {
        if (index !in mTabTitles.indices) {
            tl_main_tab.currentTab = mCurrentTabIndex
            return
        }
        handleTab(index)
    }

    private fun hideFragment(transaction: FragmentTransaction) {
        // Only fragments already created are hidden. Each switch hides all of them, then shows or
        // adds one in the same transaction.
        if (mAppsFragment != null)
            transaction.hide(mAppsFragment!!)
        if (mGameFragment != null)
            transaction.hide(mGameFragment!!)
        if (mDiscoverFragment != null)
            transaction.hide(mDiscoverFragment!!)
        if (mHighFragment != null)
            transaction.hide(mHighFragment!!)
        if (mMineFragment != null)
            transaction.hide(mMineFragment!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabChangedEvent(event: MainTabEvent) {
        // Index 5 is outside the five tab slots. It is mapped to position 2, and 200 ms later an
        // `AppsTaskTabEvent(1)` is posted. Any other index is used directly as the tab position.
        if (event.index == 5) {
            tl_main_tab.currentTab = 2
            switchFragment(tl_main_tab.currentTab)
            mHandler.postDelayed({
                EventBus.getDefault().post(AppsTaskTabEvent(1))
            }, 200)
        } else {
            tl_main_tab.currentTab = event.index
            switchFragment(tl_main_tab.currentTab)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInteractionAdShowEvent(event: HomeInteractionAdEvent) {
        // `config!!` throws if the config has not loaded. When `fresh` is true no ad is loaded or
        // shown; otherwise the call runs 100 ms later.
        if (!BusinessConstants.config!!.fresh) {
            mHandler.postDelayed({
                if (event.isShow) {
                    DailyInteractionAdManager.showInteractionAd(this)
                } else {
                    DailyInteractionAdManager.loadInteractionAd(this)
                }
            }, 100)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsInteractionAdShowEvent(event: NewsInteractionAdEvent) {
        // Same gate as the home event, but it runs at once and loads through the news variant.
        if (!BusinessConstants.config!!.fresh) {

            if (event.isShow) {
                DailyInteractionAdManager.showInteractionAd(this)
            } else {
                DailyInteractionAdManager.loadNewsInteractionAd(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5InteractionAdShowEvent(event: H5InteractionAdEvent) {
        if (!BusinessConstants.config!!.fresh) {

            // Uses the top activity rather than this one, so the ad attaches to whichever screen
            // is in front.
            if (event.isShow) {
                DailyInteractionAdManager.showInteractionAd(ActivityUtils.getTopActivity())
            } else {
                DailyInteractionAdManager.loadH5InteractionAd(ActivityUtils.getTopActivity())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTableEvent(event: TableEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskCompleteEvent(event: TaskReward) {
        // Reached both from EventBus and from the cached record in `checkCompleteTasksCache`.
        TaskUtil.removeCompleteTaskRecord(event)
        showTaskCompleteRewardDialog(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitEvent(event: QuitEvent) {
        // Any `QuitEvent` closes this screen; `onDestroy` then releases receivers and ads.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignEvent(event: UserSignEvent) {

        // Throws if config, market or tabSeq is null. A key missing from tabSeq gives indexOf -1,
        // which switchFragment ignores.
        val tabSeq = BusinessConstants.config?.market?.tabSeq!!.split(",")

        // Each title finds its tab by the key's position in `tabSeq`, so reordered tabs still
        // resolve. Three titles go to the "cpa" tab and post an `AppsTaskTabEvent` with sub-tab 0,
        // 0 or 3; one of them posts after a 200 ms delay.
        if (event.title == "日常任务") {
            tl_main_tab.currentTab = tabSeq.indexOf("cpa")
            switchFragment(tl_main_tab.currentTab)
            EventBus.getDefault().post(AppsTaskTabEvent(0))

        } else if (event.title == "游戏任务") {
            tl_main_tab.currentTab = tabSeq.indexOf("game")
            switchFragment(tl_main_tab.currentTab)

        } else if (event.title == "微信任务") {
            tl_main_tab.currentTab = tabSeq.indexOf("cpa")
            switchFragment(tl_main_tab.currentTab)
            mHandler.postDelayed({
                EventBus.getDefault().post(AppsTaskTabEvent(0))
            }, 200)

        } else if (event.title == "高额任务") {
            tl_main_tab.currentTab = tabSeq.indexOf("high")
            switchFragment(tl_main_tab.currentTab)

        } else if (event.title == "搜索任务") {
            tl_main_tab.currentTab = tabSeq.indexOf("cpa")
            switchFragment(tl_main_tab.currentTab)
            EventBus.getDefault().post(AppsTaskTabEvent(index = 3))

        }

    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Each known subtype records its own analytics event id. An unknown subtype records none but
     * still refreshes and uploads.
     */
    private fun showTaskCompleteRewardDialog(event: TaskReward) {
        if (event.subtype == "SUB_TYPE_MINI") {
            MobclickAgent.onEvent(this, "100807")
        }
        if (event.subtype == "SUB_TYPE_CPA") {
            MobclickAgent.onEvent(this, "100607")
        }

        if (event.subtype == "SUB_TYPE_SIGN") {
            MobclickAgent.onEvent(this, "100609")
        }
        if (event.subtype == "SUB_TYPE_CPL") {
            MobclickAgent.onEvent(this, "100707")
        }
        // Both refresh events go out before the dialog, so listening screens reload their data for
        // the new reward.
        EventBus.getDefault().post(RefreshEvent())
        EventBus.getDefault().post(HomeRefreshEvent())
        AdUtil.uploadTaskInfo(event.source, event.subtype, 3, event.adid, event.adname)

        // A single dialog is reused while the screen it was built on is on top. An open one gets
        // its income updated in place instead of a second dialog being stacked.
        if (ActivityUtils.getTopActivity() != null) {
            if (mTaskRewardDialog?.ownerActivity == ActivityUtils.getTopActivity()) {
                mTaskRewardDialog?.resetData("", event.income)
                if (!mTaskRewardDialog!!.isShowing) {
                    mTaskRewardDialog!!.show()
                }
            } else {
                mTaskRewardDialog = TaskCompleteDialog(ActivityUtils.getTopActivity()!!, "", event.income)
                mTaskRewardDialog?.show()
            }
        }
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at t=0 shows the hint, a press at
        // t=1500 exits, a press at t=2500 shows the hint again.
        if (System.currentTimeMillis() - mLastPressTime > 2000) {
            showToast(getString(R.string.exist_press_again))
            mLastPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Clearing the support library's saved fragment state means a recreated activity restores
        // no fragments. This matches the fragment fields, which start out null.
        outState?.putParcelable("android:support:fragments", null)
    }

    /**
     * The EventBus registration is dropped only when `useEventBus` reports true, which it always
     * does here.
     */
    override fun onDestroy() {
        super.onDestroy()
        IntegralWallManager.onAppExit()
        DailyInteractionAdManager.destroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        // Removes all pending runnables. If destroyed within 1500 ms of `initData`, the receiver
        // is never registered, so the flag stays false and `releaseTrackService` skips
        // unregistering.
        mHandler.removeCallbacksAndMessages(null)
        releaseTrackService()
    }

    private var mHasBindLocationService = false
    internal fun releaseTrackService() {
        // Unregistering a receiver that is not registered throws, hence the flag check.
        if (mHasRegisterChargeReceiver) {
            unregisterReceiver(mChargeReceiver)
            mHasRegisterChargeReceiver = false
        }

        SensorUtil.unregister()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for the daily task request leads to the interaction ad show path.
        if (requestCode == DAILY_TASK_REQUEST_CODE) {
            onInteractionAdShowEvent(HomeInteractionAdEvent(true))
        }
    }

    internal var mHasCalledSendDeviceTrackInfo = false

    private fun checkLocationPermission() {
        // When this returns true, location is bound right away; otherwise binding waits for
        // `onRequestPermissionsResult`.
        isPermissionRequested = PermissionUtil.checkAndRequestPermissionsInSplash(this@MainActivity, PERMISSION_REQUEST_CODE)
        if (isPermissionRequested) {
            bindLocationService()
        }
    }

    private fun bindLocationService() {
        // The flag makes `LocationManager.createLocation` run at most once per activity, whichever
        // path calls it first.
        if (!mHasBindLocationService) {
            mHasBindLocationService = true
            LocationManager.createLocation(BindLocationListener(this))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the request is interrupted, is ignored. A denial is counted
        // only while no request has succeeded.
        if (grantResults.isNotEmpty()) {
            if (requestCode == PERMISSION_REQUEST_CODE && PermissionUtil.hasAllPermissionsGranted(grantResults)) {
                isPermissionRequested = true
                bindLocationService()
            } else if (!isPermissionRequested) {
                permissionCount++
                if (permissionCount >= 5) {
                    AlertDialog.Builder(this)
                            .setMessage("请您允许雪赚开启读写定位、读取已安装应用信息的权限")
                            .setPositiveButton("好的") { _, _ -> getAppDetailSettingIntent(this) }
                            .create()
                            .show()
                } else {
                    isPermissionRequested = PermissionUtil.checkAndRequestPermissionsInSplash(this@MainActivity, PERMISSION_REQUEST_CODE)
                }
            }
        }
    }


    private fun getAppDetailSettingIntent(context: Context) {
        val intent = Intent()
        // Standard Settings action; the `package:` URI selects this app's details page.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.parse("package:" + context.packageName)
        context.startActivity(intent)
    }

    private fun handleTab(index: Int) {
        val tabTitle = mTabTitles[index]
        val transaction = supportFragmentManager.beginTransaction()
        hideFragment(transaction)
        // Each branch either shows the kept fragment or creates it, stores it and adds it to
        // `fl_main_content` with a tag.
        if (tabTitle == "首页") {
            mAppsFragment?.let {
                transaction.show(it)
            } ?: let {
                AppsFragment.getInstance().also {
                    mAppsFragment = it
                    transaction.add(R.id.fl_main_content, it, "AppsFragment")
                }
            }
            MobclickAgent.onEvent(this, "100602")
        }

        if (tabTitle == "游戏赚") {
            mGameFragment?.let {
                transaction.show(it)
            } ?: let {
                GameFragment.getInstance().also {
                    mGameFragment = it
                    transaction.add(R.id.fl_main_content, it, "GameFragment")
                }
            }
            MobclickAgent.onEvent(this, "100702")
        }

        //是否进入鱼玩盒子
        if (tabTitle == "鱼玩盒子") {
            BusinessConstants.mUser?.let {
                // Returning here leaves the transaction uncommitted and the tab indices unchanged,
                // so every fragment stays as it was. When `mUser` is null this check is skipped.
                if (it.user!!.balance > 160) {
                    ToastUtil.showToast("任务已抢完")
                    return
                }
            }
            MobclickAgent.onEvent(this, "102401")

        }

        if (tabTitle == "高额任务") {
            mHighFragment?.let {
                transaction.show(it)
            } ?: let {
                AppsHighFragment().also {
                    mHighFragment = it
                    transaction.add(R.id.fl_main_content, it, "HighFragment")
                }
            }
            MobclickAgent.onEvent(this, "100702")
        }

        if (tabTitle == "金币任务") {
            mDiscoverFragment?.let {
                transaction.show(it)
            } ?: let {
                DiscoverFragment.getInstance().also {
                    mDiscoverFragment = it
                    transaction.add(R.id.fl_main_content, it, "DiscoverFragment")
                }
            }
            MobclickAgent.onEvent(this, "100802")
            // Refreshes the discover fragment 500 ms later, after the transaction has had time to
            // run.
            mHandler.postDelayed({ mDiscoverFragment?.refreshInfo() }, 500)
        }

        if (tabTitle == "我的") {
            mMineFragment?.let {
                transaction.show(it)
            } ?: let {
                MineFragment.getInstance().also {
                    mMineFragment = it
                    transaction.add(R.id.fl_main_content, it, "MineFragment")
                }
            }
        }

        // For every tab except "yuwan", last and current both end as `index`. For "yuwan", last
        // keeps the earlier tab, which `onResume` returns to.
        this.mLastTabIndex = mCurrentTabIndex
        this.mCurrentTabIndex = index
        if (tabTitle != "鱼玩盒子") {
            this.mLastTabIndex = mCurrentTabIndex
        }

        tl_main_tab.currentTab = this.mCurrentTabIndex

        // Allows the commit even after the state is saved, as when events arrive while paused,
        // instead of throwing.
        transaction.commitAllowingStateLoss()
        ViewUtil.switchStatusBar(index, this)
        ViewUtil.switchFrameAd(findViewById<FoxWallView>(R.id.tuia_wall), index)
    }

    /**
     * The remaining ad callbacks are left empty; only clicks are recorded.
     */
    override fun onLoadFailed() {
    }

    override fun onReceiveAd() {
    }

    override fun onFailedToReceiveAd(code: Int, msg: String?) {
    }

    override fun onCloseClick() {
    }

    override fun onAdExposure() {
    }

    override fun onAdClick() {
        // The click is recorded only on the tabs built from the "cpa" and "mine" keys, each with
        // its own event id.
        if (mTabTitles[mCurrentTabIndex] == "首页") {
            MobclickAgent.onEventObject(this, "100201", mapOf(Pair("ad_chanel", "dm")))
        }
        if (mTabTitles[mCurrentTabIndex] == "我的") {
            MobclickAgent.onEventObject(this, "100202", mapOf(Pair("ad_chanel", "dm")))
        }

    }

    override fun onAdActivityClose(data: String?) {
    }
}
