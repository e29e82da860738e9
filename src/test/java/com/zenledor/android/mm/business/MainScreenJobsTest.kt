/*
 * Exercises MainActivity under Robolectric through AppHost. Each test clears the shared EventBus
 * and the static user and config, then reaches MainActivity through the real launch path. It then
 * drives tabs, bus events, dialogs, back presses, sensors and location, and checks the visible
 * fragment, toasts, dialogs and what the fake server recorded. The helpers wrap the common steps:
 * main gets past the first-open prompts, tab clicks a tab and runs the looper, and post sends an
 * event and lets it settle. The tests rely on host.run granting permission requests and starting
 * screens between steps.
 */
package com.zenledor.android.mm.business

import android.content.*
import android.hardware.*
import android.location.*
import android.os.*
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.model.bean.Market
import com.zenledor.android.mm.business.mvp.model.bean.TaskReward
import com.zenledor.android.mm.business.mvp.model.bean.event.*
import com.zenledor.android.mm.business.ui.activity.*
import com.zenledor.android.mm.business.utils.TaskUtil
import com.zenledor.android.mm.business.widgets.ad.DailyInteractionAdManager as Ads
import com.zenledor.android.mm.business.widgets.dialogs.TaskCompleteDialog
import org.greenrobot.eventbus.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest {
    /**
     * The process-wide default bus, so subscribers left over from an earlier test would still
     * receive events; start removes them.
     */
    private val bus = EventBus.getDefault()
    private lateinit var host: AppHost
    private lateinit var a: MainActivity

    /**
     * Records bus events in arrival order. Refresh and home-refresh events are stored as strings
     * and tab events as their Int index, so one list comparison checks both order and content.
     */
    class Got {
        val got = mutableListOf<Any>()
        @Subscribe fun r(e: RefreshEvent) { got += "refresh" }
        @Subscribe fun h(e: HomeRefreshEvent) { got += "home" }
        @Subscribe fun t(e: AppsTaskTabEvent) { got += e.index }
    }

    /**
     * Unregisters every subscriber the default EventBus still holds, found through its private
     * typesBySubscriber map, and clears the static user and config so nothing from an earlier test
     * leaks in.
     */
    @Before
    fun start() {
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
            .keys.toList().forEach(bus::unregister)
        BusinessConstants.mUser = null; BusinessConstants.config = null
        host = AppHost()
    }

    /**
     * Stores the guide value and, unless protocol is false, protocol_display "1". With protocol
     * false, guideDialog can see the first-open dialog.
     */
    private fun main(protocol: Boolean = true) {
        SharedPreUtil.putString("guide", "hasGuide")
        if (protocol) SharedPreUtil.putString("protocol_display", "1")
        host.launch()
        // Runs the looper in 100 ms steps, up to 100 times, until MainActivity is on top. If it
        // never arrives, the cast below fails.
        repeat(100) { if (host.screens.last() !is MainActivity) host.run(100) }
        a = host.run(100) as MainActivity
    }

    private fun tabs() = a.findViewById<CommonTabLayout>(R.id.tl_main_tab)
    private fun tab(i: Int) { tabs().getChildAt(i).performClick(); host.run(50) }
    /**
     * Lists the simple names of fragments that are not hidden, so an empty string means no
     * fragment is visible.
     */
    private fun shown() = a.supportFragmentManager.fragments.filter { !it.isHidden }.joinToString { it.javaClass.simpleName }
    /**
     * idleFor advances the looper clock, so delayed posts fire without waiting in real time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun post(e: Any) { bus.post(e); host.run(50) }
    /**
     * Pauses and resumes the activity in place, which is how these tests simulate coming back to
     * the screen.
     */
    private fun resume() = ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(a); callActivityOnResume(a) }
    private fun income() = (host.dialog() as TaskCompleteDialog).findViewById<TextView>(R.id.tv_income).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Tabs per tabSeq key and order, one fragment shown; 鱼玩盒子 refuses over 160, else returns on resume. */
    @Test fun tabsFollowTabSeq() {
        // Keys map to labels as the next assertion shows: mine 我的, high 高额任务, cpa 首页, discover
        // 金币任务, game 游戏赚, yuwan 鱼玩盒子.
        host.server.settings.tabSeq = "mine,high,cpa,discover,game,yuwan"
        // A balance of 160.5 is above 160, so tapping tab 5 only toasts and MineFragment stays
        // visible. Later, 160.0 is not above the limit, so the same tap is allowed.
        host.server.seed(host.deviceId, 160.5, 0)
        main()
        assertEquals(listOf("我的", "高额任务", "首页", "金币任务", "游戏赚", "鱼玩盒子"), AppHost.texts(tabs()))
        // compoundDrawables[1] is the top drawable, so the first tab's icon sits above its label.
        assertEquals(R.drawable.tab_icon_found1, shadowOf((tabs().getChildAt(0) as TextView).compoundDrawables[1]).createdFromResId)
        // Only one fragment exists right after launch, and it sits in fl_main_content.
        assertEquals(R.id.fl_main_content, a.supportFragmentManager.fragments.single().id)
        tab(5)
        assertEquals("任务已抢完", toast())
        assertEquals("MineFragment", shown())
        host.server.seed(host.deviceId, 160.0, 0)
        // The idle and run give the newly chosen tab time to load before it is checked.
        tab(3); idle(500); host.run(900)
        assertEquals("DiscoverFragment", shown())
        tab(5)
        // With 160.0 the tap succeeds and hides the current fragment without showing another.
        assertEquals("", shown())
        resume(); host.run(50)
        assertEquals("DiscoverFragment", shown())
        // After resume both the fragment and the selected index 3 come back.
        assertEquals(3, tabs().currentTab)
    }

    /** First-open GuideDialog: links open WebActivity, 取消 closes, 知道了 stores protocol_display. */
    @Test fun guideDialog() {
        main(false)
        // protocol_display was not stored, so the first-open dialog is showing.
        val d = host.dialog()!!
        for ((id, page) in listOf(R.id.tv_protocol to "user-agreement", R.id.tv_privacy to "privacy-policy")) {
            d.findViewById<View>(id).performClick()
            val web = shadowOf(a).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            // Both pages share the -parttime.html ending and differ only in the page name.
            assertTrue(web.getStringExtra("web_fragment_url_key")!!.endsWith("$page-parttime.html"))
        }
        d.findViewById<View>(R.id.tv_cancel).performClick()
        // Cancelling finishes the activity, so a fresh MainActivity is started to try the other
        // button.
        assertTrue(a.isFinishing)
        host.start(Intent(host.app, MainActivity::class.java))
        host.dialog()!!.findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("1", SharedPreUtil.getString("protocol_display"))
        // Once protocol_display is stored the dialog is closed, and no other dialog is showing.
        assertNull(host.dialog())
    }

    /** A posted or cached TaskReward shows its income in one dialog, posts refreshes, is reported and dropped. */
    @Test fun taskReward() {
        main()
        // Registered after launch, so only events caused by this test are recorded.
        val got = Got().also { bus.register(it) }.got
        val reward = TaskReward("SUB_TYPE_CPA", "app", "0.5", "md", "9")
        // The reward is both cached and posted. After both are handled, complete_tasks is empty
        // (checked below), so it is shown and reported once and not repeated.
        TaskUtil.recordCompleteTask(reward)
        post(reward); host.run(900)
        assertEquals("+0.5", income())
        // Each reward posts one refresh and then one home refresh, in that order.
        assertEquals(listOf<Any>("refresh", "home"), got)
        // One report whose values, in order, are md, SUB_TYPE_CPA, 3.0, 9 and app: four fields
        // from the reward plus 3.0, without the 0.5 income.
        assertEquals("md,SUB_TYPE_CPA,3.0,9,app", host.server.adData.single().values.joinToString(","))
        val dialog = host.dialog()
        TaskUtil.recordCompleteTask(reward.copy(adname = "sign", income = "0.8"))
        // Resume picks up the second cached reward, sign with income 0.8.
        resume(); host.run(900)
        // The dialog already showing is updated in place rather than replaced, so its income
        // changes from +0.5 to +0.8.
        assertSame(dialog, host.dialog())
        assertEquals("+0.8", income())
        assertEquals("sign", host.server.adData[1]["adname"])
        assertEquals(emptySet<String>(), SharedPreUtil.getStringSet("complete_tasks"))
        // With another activity in front, a posted reward still gets a dialog. After that activity
        // is destroyed, the next reward opens a new dialog instead of reusing the old one.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup()
        post(reward.copy(income = "0.9"))
        val onAbout = host.dialog()!!.apply { findViewById<View>(R.id.tv_confirm).performClick() }
        about.pause().stop().destroy()
        post(reward.copy(income = "1.0"))
        assertNotSame(onAbout, host.dialog())
        assertEquals("+1.0", income())
    }

    /** MainTabEvent, UserSignEvent titles and QuitEvent. */
    @Test fun tabSignAndQuitEvents() {
        main()
        val got = Got().also { bus.register(it) }.got
        // idle lets any delayed tab switch finish before currentTab is read. MainTabEvent(5) ends
        // on index 2.
        post(MainTabEvent(5)); idle(200)
        assertEquals(2, tabs().currentTab)
        post(MainTabEvent(4))
        assertEquals("DiscoverFragment", shown())
        // Each title starts from tab 1 and must land on the listed fragment. The five titles yield
        // only four tab indices (1, 0, 0, 3), so one of them posts no AppsTaskTabEvent.
        for ((title, fragment) in listOf("游戏任务" to "GameFragment", "高额任务" to "AppsHighFragment",
                "日常任务" to "AppsFragment", "微信任务" to "AppsFragment", "搜索任务" to "AppsFragment")) {
            tab(1); post(UserSignEvent(title)); idle(200)
            assertEquals(fragment, shown())
        }
        assertEquals(listOf<Any>(1, 0, 0, 3), got)
        // With Market(1, "cpa") in the config, the same 高额任务 title now shows AppsFragment on tab 0
        // instead of AppsHighFragment.
        BusinessConstants.config = BusinessConstants.config!!.copy(market = Market(1, "cpa"))
        post(UserSignEvent("高额任务"))
        assertEquals("AppsFragment" to 0, shown() to tabs().currentTab)
        // QuitEvent finishes the activity without a back press.
        post(QuitEvent())
        assertTrue(a.isFinishing)
    }

    /** Back once toasts; twice within 2 s leaves, not after 2 s. */
    @Test fun backTwice() {
        main()
        // The first press only toasts the press-again hint.
        a.onBackPressed()
        assertEquals(a.getString(R.string.exist_press_again), toast())
        // Sleeps just over 2 s in real time, so the window is measured on the wall clock and not
        // on the looper clock. The next press therefore toasts again, making 2 toasts.
        Thread.sleep(2001)
        a.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(a.isFinishing)
        // This press comes right after the previous one, well inside 2 s, so the activity
        // finishes.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    /** After 1.5 s receiver, sensors, location request; one location, one device-track report, release. */
    @Test fun deviceTrackReport() {
        // The accelerometer is registered before launch so the activity can find it.
        val sensors = shadowOf(host.app.getSystemService(SensorManager::class.java))
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensors.addSensor(it) }
        val gps = LocationManager.GPS_PROVIDER
        val device = shadowOf(host.app.getSystemService(LocationManager::class.java))
        // GPS is enabled so there is a provider to request a location from.
        device.setProviderEnabled(gps, true)
        val battery = Intent(Intent.ACTION_BATTERY_CHANGED)
        // 1.5 s of looper time passes before the receiver, sensor listener and permission request
        // are checked.
        main(); idle(1500)
        assertTrue(shadowOf(host.app).hasReceiverForIntent(battery))
        assertTrue("android.permission.ACCESS_FINE_LOCATION" in shadowOf(a).lastRequestedPermission.requestedPermissions)
        host.app.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        // An acceleration of (3, 4, 0) has magnitude √(9+16) = 5, which is the 5.0 the report
        // carries.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(3f, 4f, 0f)).build())
        host.run(100)
        // The simulated fix is the first location the listener receives.
        device.simulateLocation(Location(gps).apply { latitude = 30.5; longitude = 114.25 })
        host.run(900)
        // The location is stored as "latitude,longitude" text, here "30.5,114.25".
        assertEquals("30.5,114.25", SharedPreUtil.getString("location"))
        // single() also proves that exactly one report was sent.
        val track = host.server.tracks.single()
        // Charging is true because the battery broadcast carried BATTERY_STATUS_CHARGING.
        assertEquals(listOf(30.5, 114.25, true, 5.0), listOf("latitude", "longitude", "isCharging", "accelerometer").map { track[it] })
        // After the one report, both the battery receiver and the sensor listener are
        // unregistered.
        assertFalse(shadowOf(host.app).hasReceiverForIntent(battery))
        assertEquals(emptyList<Any>(), sensors.listeners)
    }

    /** Five location refusals open the settings prompt. */
    @Test fun fiveLocationRefusals() {
        main(); idle(1500)
        // -1 is PERMISSION_DENIED for both requested permissions, and request code 0 is passed
        // straight to the activity.
        val refuse = { a.onRequestPermissionsResult(0, shadowOf(a).lastRequestedPermission.requestedPermissions, intArrayOf(-1, -1)) }
        // Four refusals show no dialog; the fifth opens one whose positive button leads to the
        // app's details settings.
        repeat(4) { refuse() }
        assertNull(host.dialog())
        refuse()
        (host.dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle(0)
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).nextStartedActivity.action)
    }

    /** Interaction-ad events reach DailyInteractionAdManager unless fresh; the ad wall on cpa and mine. */
    @Test fun interactionAdsAndAdWall() {
        main()
        // The home event maps false to load and true to show, while the news and h5 events with
        // false map to news and h5.
        for ((event, request) in listOf(HomeInteractionAdEvent(false) to "load", NewsInteractionAdEvent(false) to "news",
                H5InteractionAdEvent(false) to "h5", HomeInteractionAdEvent(true) to "show")) {
            // destroy runs before each post so that lastRequest reflects only the event just
            // posted.
            Ads.destroy(); post(event); idle(100)
            assertEquals(request, Ads.lastRequest)
        }
        // With fresh set, none of the three events reaches the manager, not even the show request.
        BusinessConstants.config = BusinessConstants.config!!.copy(fresh = true)
        Ads.destroy()
        listOf(HomeInteractionAdEvent(true), NewsInteractionAdEvent(true), H5InteractionAdEvent(false)).forEach { post(it) }
        idle(100)
        assertNull(Ads.lastRequest)
        val wall = a.findViewById<View>(R.id.tuia_wall)
        // Taps every tab in turn: the wall is visible only on the first and last positions.
        assertEquals(listOf(true, false, false, false, false, true), (0..5).map { tab(it); wall.visibility == View.VISIBLE })
    }
}
