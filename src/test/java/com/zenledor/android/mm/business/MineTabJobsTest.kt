/*
 * Exercises MineFragment in the main activity under Robolectric. start clears EventBus subscribers
 * and the static user and config, stores the values that skip the first-open prompts, and runs the
 * launcher until MainActivity is on top. mine selects the last tab, looks up MineFragment by tag
 * and runs the looper. Tests then seed the fake server, tap rows, slots and dialog buttons in the
 * fragment's view, and check toasts, started intents, dialogs, SharedPreUtil values and how often
 * each request reached the server.
 */
package com.zenledor.android.mm.business

import android.view.*
import android.widget.*
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.DefaultLogger
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.model.bean.VersionConfig
import com.zenledor.android.mm.business.mvp.model.bean.event.WithdrawVideoEvent
import com.zenledor.android.mm.business.ui.activity.*
import com.zenledor.android.mm.business.ui.fragment.MineFragment
import com.zenledor.android.mm.business.widgets.ad.RewardVideoAdManager
import com.zenledor.android.mm.business.widgets.dialogs.*
import org.greenrobot.eventbus.EventBus
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MineTabJobsTest {
    private lateinit var host: AppHost
    private lateinit var a: MainActivity
    private lateinit var f: MineFragment

    @Before
    fun start() {
        // Subscribers from earlier tests are removed through EventBus's private typesBySubscriber
        // map, and the static user and config are cleared, so every test starts with no user or
        // config.
        val bus = EventBus.getDefault()
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
            .keys.toList().forEach(bus::unregister)
        BusinessConstants.mUser = null; BusinessConstants.config = null
        host = AppHost()
        // Storing both values keeps the first-open prompts out of the way so the main screen comes
        // up directly.
        SharedPreUtil.putString("guide", "hasGuide"); SharedPreUtil.putString("protocol_display", "1")
        host.launch()
        repeat(100) { if (host.screens.last() !is MainActivity) host.run(100) }
        a = host.run(100) as MainActivity
    }

    private fun mine(run: Long = 900) {
        val tabs = a.findViewById<ViewGroup>(R.id.tl_main_tab)
        // The mine tab is taken to be the last child of the default tab bar.
        tabs.getChildAt(tabs.childCount - 1).performClick()
        // Runs the pending transaction so that findFragmentByTag finds MineFragment immediately.
        a.supportFragmentManager.executePendingTransactions()
        f = a.supportFragmentManager.findFragmentByTag("MineFragment") as MineFragment
        // With run = 0 the loop ends at once and the looper is not idled, so loads from the server
        // are still pending. adSlots relies on this to tap before the slot ads arrive.
        host.run(run)
    }

    private fun tap(id: Int) = f.view!!.findViewById<View>(id).performClick()
    private fun text(id: Int, view: View = f.view!!) = view.findViewById<TextView>(id).text.toString()
    private fun opened() = shadowOf(a).nextStartedActivity
    private fun toast() = ShadowToast.getTextOfLatestToast()
    // The card reads cash, gold and id text joined by spaces, for example "4.7 1234 ID: <code>".
    private fun card() = listOf(R.id.tv_cash, R.id.tv_gold, R.id.tv_user_id).joinToString(" ") { text(it) }
    // Counts exact "METHOD path" strings recorded by the server, such as "GET /api/user/info".
    private fun count(request: String) = host.server.requests.count { it == request }

    /** The server's user fills the card on show and resume and is saved; status 3 opens BlackUserActivity. */
    @Test fun accountCard() {
        host.server.seed(host.deviceId, 4.7, 1234)
        mine()
        // The invite code comes from the server's account for this device, so the check works with
        // whatever code the server assigned.
        val code = host.server.user(host.deviceId)!!.inviteCode
        assertEquals("4.7 1234 ID: $code", card())
        assertEquals(code, SharedPreUtil.getString("invitation_code"))
        assertEquals(1234, BusinessConstants.mUser!!.user!!.gold)
        // Cash 1.2345 shows as 1.235, three decimals at most. Later, 6.0 shows as 6 without
        // trailing zeros.
        host.server.seed(host.deviceId, 1.2345, 99)
        // Switching to tab 0 and back shows the fragment again, so the new values are loaded.
        a.findViewById<ViewGroup>(R.id.tl_main_tab).getChildAt(0).performClick(); mine()
        assertEquals("1.235 99 ID: $code", card())
        host.server.seed(host.deviceId, 6.0, 5, 3)
        // Status 3 with a pause and resume opens BlackUserActivity, while the card still updates
        // to 6.
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(a); callActivityOnResume(a) }
        host.run(900)
        assertEquals("6", text(R.id.tv_cash))
        assertTrue(host.screens.last() is BlackUserActivity)
    }

    /** Rows open About, Withdraw center, Cash and the feedback, income and invite routes. */
    @Test fun rowsNavigate() {
        mine(0)
        // Records the simple class name of the activity each row starts.
        val opens = listOf(R.id.tv_about, R.id.tv_withdraw, R.id.tv_withdraw_gold).map { tap(it); opened().component!!.className.substringAfterLast('.') }
        assertEquals(listOf("AboutActivity", "WithdrawCenterActivity", "CashActivity"), opens)
        val lost = mutableListOf<String>()
        // Routes that ARouter cannot resolve only log a warning. The custom logger collects those
        // warnings so the test can check which path each tap requested.
        ARouter.setLogger(object : DefaultLogger() { override fun warning(tag: String?, message: String?) { lost += message!! } })
        listOf(R.id.tv_feedback, R.id.tv_income, R.id.rl_invite).forEach { tap(it) }
        // Restores the default logger so later tests log normally.
        ARouter.setLogger(DefaultLogger())
        listOf("OpinionFeedback", "Income", "Invitation").forEachIndexed { i, page -> assertTrue("[/business/${page}Activity]" in lost[i]) }
    }

    /** The bind dialog refuses an empty field and an unknown code, binds a known one, reloads; MasterIdDialog shows it. */
    @Test fun bindMaster() {
        // A second device's account supplies a real invite code to bind.
        val master = host.server.seed("device-2", 0.0, 0).inviteCode
        mine()
        tap(R.id.tv_master)
        val bind = host.dialog() as InvitationCodeBindDialog
        val commit = { code: String ->
            bind.findViewById<EditText>(R.id.et_code).setText(code); bind.findViewById<View>(R.id.tv_confirm).performClick()
        }
        // An empty code is refused before any request: it shows a toast, the dialog stays open,
        // and the bind count below is still 1 after the next attempt.
        commit("")
        assertEquals("请输入邀请码", toast())
        assertTrue(bind.isShowing)
        // 999 reaches the server once and is refused, so masterId stays empty.
        commit("999"); host.run(900)
        assertEquals("邀请码不存在", toast())
        assertEquals(1, count("POST /api/user/bind/master"))
        assertEquals("", host.server.user(host.deviceId)!!.masterId)
        tap(R.id.tv_master)
        commit(master)
        // While binding, a LoadingDialog is the dialog showing.
        assertTrue(host.dialog() is LoadingDialog)
        // Counted before the looper runs, so the +1 below comes from the reload after a successful
        // bind.
        val loads = count("GET /api/user/info")
        host.run(900)
        assertEquals(a.getString(R.string.bind_success), toast())
        assertEquals(master, host.server.user(host.deviceId)!!.masterId)
        assertEquals(loads + 1, count("GET /api/user/info"))
        tap(R.id.tv_master)
        // With a master bound, the same row shows MasterIdDialog with that code instead of the
        // bind dialog.
        assertEquals(master, text(R.id.tv_master_id, (host.dialog() as MasterIdDialog).window!!.decorView))
    }

    /** A slot tap does nothing before its ad; after, it reports a click and opens the slot's URL. */
    @Test fun adSlots() {
        mine(0)
        val slots = listOf(R.id.rl_packet, R.id.rl_welfare, R.id.rl_dan)
        // Before the looper has run, taps start nothing.
        slots.forEach { tap(it) }
        assertNull(opened())
        // Idling the looper lets the slot ads load, after which each tap opens its slot.
        ShadowLooper.idleMainLooper()
        // Paths follow the slot order: packet, welfare and dan give /activity/ followed by 372037,
        // 372038 and 372039.
        assertEquals(listOf(372037, 372038, 372039).map { "/activity/$it" }, slots.map { tap(it); opened().data!!.path })
    }

    /** No URL toasts; a URL shows CheckUpdateDialog per enforce, and 升级 opens the URL. */
    @Test fun upgradeResult() {
        mine(0)
        // Both null and a VersionConfig with an empty URL give the up-to-date toast; the toast is
        // reset so each case is checked on its own.
        for (version in listOf(null, VersionConfig("", "旧"))) {
            ShadowToast.reset(); f.checkUpgradeResult(version)
            assertEquals("已经是最新版本啦~", toast())
        }
        val url = "https://download.example/xz.apk"
        // enforce 1 shows 关闭 and 升级 with the close image hidden, and the test presses tv_confirm.
        // enforce 0 shows 立即升级 with the close image visible, and the test presses tv_update.
        for ((enforce, texts) in listOf(1 to listOf("关闭", "升级"), 0 to listOf("立即升级"))) {
            f.checkUpgradeResult(VersionConfig(url, "新版", enforce))
            val dialog = host.dialog() as CheckUpdateDialog
            assertEquals(listOf("发现新版本", "新版") + texts, AppHost.texts(dialog.window!!.decorView))
            assertEquals(enforce == 0, dialog.findViewById<View>(R.id.image_close).isShown)
            dialog.findViewById<View>(if (enforce == 1) R.id.tv_confirm else R.id.tv_update).performClick()
            // In both cases the started intent's data is the URL from the VersionConfig.
            assertEquals(url, opened().dataString)
        }
    }

    /** WithdrawVideoEvent asks RewardVideoAdManager for the withdraw video. */
    @Test fun withdrawVideo() {
        mine(0)
        // Cleared first so the assertion sees only the request caused by this event.
        RewardVideoAdManager.lastRequest = null
        EventBus.getDefault().post(WithdrawVideoEvent())
        assertEquals("withdraw", RewardVideoAdManager.lastRequest)
    }
}
