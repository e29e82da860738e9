/*
 * Drives the app's secondary screens under Robolectric through an AppHost whose server the tests
 * seed and whose request list they read. Most tests reach a screen the way a user would. mine()
 * clears shared static state, launches, seeds the account, opens the Mine tab and taps a row. The
 * wait helper then polls until the asynchronous result appears. Other tests start screens directly
 * or host widgets and dialogs inside AboutActivity. Assertions read view text, toasts, router logs
 * and server state, so each test checks both what is shown and what the server recorded.
 */
package com.zenledor.android.mm.business

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.model.bean.User
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.ui.activity.AboutActivity
import com.zenledor.android.mm.business.ui.activity.BlackUserActivity
import com.zenledor.android.mm.business.ui.activity.MainActivity
import com.zenledor.android.mm.business.ui.activity.WebActivity
import com.zenledor.android.mm.business.utils.IntentUtil
import com.zenledor.android.mm.business.utils.TimeUtil
import com.zenledor.android.mm.business.widgets.combinates.UserAccountView
import com.zenledor.android.mm.business.widgets.dialogs.AdGuideDialog
import com.zenledor.android.mm.business.widgets.dialogs.TimePacketDialog
import org.junit.Assert.*
import com.zenledor.android.mm.business.widgets.ad.RewardVideoAdManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OtherScreensJobsTest {
    /**
     * A fresh host per test, since JUnit builds a new instance for each test method. The storage
     * and phone-state permissions are granted up front so the start does not stop at a permission
     * request.
     */
    private val host = AppHost().also { shadowOf(it.app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE) }

    private fun mine(gold: Int, status: Int = 0, row: Int = 0): Activity {
        // Static user, config and invitation code can outlive a test, so they are cleared before
        // every launch and the start begins with no user or config.
        BusinessConstants.mUser = null; BusinessConstants.config = null; BusinessConstants.sCurrentUserInvitationCode = ""
        // Pre-stored flags, so the start skips the first-run guide; StartUpJobsTest shows that
        // "hasGuide" does this.
        SharedPreUtil.putString("guide", "hasGuide"); SharedPreUtil.putString("protocol_display", "1")
        host.launch()
        val main = wait { host.screens.last() as? MainActivity }
        // Seeded after MainActivity is up and before the Mine tab loads, so the tab reads this
        // balance, gold and status. Status 3 is the blocked state that blackUserStays expects.
        host.server.seed(host.deviceId, 1.0, gold, status)
        // Tab child 5 is the Mine tab.
        main.findViewById<ViewGroup>(R.id.tl_main_tab).getChildAt(5).performClick()
        // More than two characters in the user id view means the user info has arrived.
        wait { main.findViewById<TextView>(R.id.tv_user_id)?.text?.takeIf { it.length > 2 } }
        if (row != 0) main.findViewById<View>(row).performClick()
        // Returns the first non-main screen on top. That is the row's screen, or with row 0
        // whatever the Mine tab opened by itself, such as BlackUserActivity.
        return wait { host.screens.last().takeIf { it !is MainActivity } }
    }

    /**
     * Polls get up to 80 times, with host.run(100) between tries, and returns the first non-null
     * value. The last get()!! throws if the value never appears, which fails the test.
     */
    private fun <T : Any> wait(get: () -> T?): T { repeat(80) { get()?.let { return it }; host.run(100) }; return get()!! }

    private fun tap(root: View, id: Int) { root.findViewById<View>(id).performClick(); host.run(500) }
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
    /**
     * Decor view of the dialog that host.dialog() returns; throws when none is showing.
     */
    private fun dlg() = host.dialog()!!.window!!.decorView
    /**
     * Advances the main looper's clock by ms, running every task that falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * AboutActivity serves only as a live window for standalone widgets and dialogs.
     */
    private fun screen() = host.start(Intent(host.app, AboutActivity::class.java))

    /** The server's figures, gold traded for PacketDialog, taps locked 1.5 s after 关闭, then too little gold. */
    @Test
    fun cashExchange() {
        val v = mine(1500, row = R.id.tv_withdraw_gold).window.decorView
        // The figures fill in asynchronously, and gold reads "0" until the server answers.
        wait { text(v, R.id.tv_gold).takeIf { it != "0" } }
        val ids = listOf(R.id.tv_cash, R.id.tv_gold, R.id.tv_cash_toady, R.id.tv_gold_toady, R.id.tv_play)
        assertEquals(listOf("1.0", "1500", "0.0", "0", "1000金币兑换一次"), ids.map { text(v, it) })
        // Trades 1000 of the 1500 gold: gold 1500 - 1000 = 500, cash 1.0 + 0.1 = 1.1, today's cash
        // 0 + 0.1 = 0.1, and the dialog shows the 0.1 won.
        tap(v, R.id.tv_play)
        assertEquals("0.1元", text(dlg(), R.id.tv_amount))
        assertEquals(listOf("1.1", "500", "0.1"), ids.take(3).map { text(v, it) })
        // Cleared so the next assertion sees only the request made by closing the dialog.
        RewardVideoAdManager.lastRequest = null
        tap(dlg(), R.id.tv_close)
        assertEquals("cash", RewardVideoAdManager.lastRequest)
        val lotteries = { host.server.requests.count { it == "POST /api/money/lottery" } }
        // Tapped right after closing, so the lock keeps the lottery count at 1.
        tap(v, R.id.tv_play)
        assertEquals(1, lotteries())
        // After 1.5 s the lock is released. With 500 gold left, below the 1000 needed, the request
        // is still sent (count 2) and the refusal comes back as a toast.
        idle(1500)
        tap(v, R.id.tv_play)
        assertEquals(2 to "金币不足", lotteries() to ShadowToast.getTextOfLatestToast())
    }

    /** The Mine tab sends a blocked user to the notice with its code; back or finish() leave it open. */
    @Test
    fun blackUserStays() {
        val black = mine(0, status = 3)
        assertTrue(black is BlackUserActivity)
        // The notice embeds the account's invite code in full-width brackets.
        assertTrue("（${host.server.user(host.deviceId)!!.inviteCode}）" in text(black.window.decorView, R.id.tv_exception))
        // Neither finish call closes the screen, so a blocked user cannot leave it this way.
        black.finishAfterTransition(); black.finish()
        assertFalse(black.isFinishing)
    }

    /** About shows the version; its rows open WebActivity with their URLs; the back row closes it. */
    @Test
    fun about() {
        val splash = host.launch()
        // Routed by path, as the app routes. Robolectric only records the start intent, which
        // host.start turns into a running activity.
        ARouter.getInstance().build("/business/AboutActivity").navigation(splash)
        val about = host.start(shadowOf(splash).nextStartedActivity)
        assertEquals("V1.0.0", text(about.window.decorView, R.id.tv_version))
        // Each row is clicked, and its recorded intent is reduced to "class url" for one
        // comparison.
        val opened = listOf(R.id.rl_protocol, R.id.rl_privacy).map {
            about.findViewById<View>(it).performClick()
            shadowOf(about).nextStartedActivity.let { i -> i.component!!.className + " " + i.getStringExtra("web_fragment_url_key") }
        }
        val web = WebActivity::class.java.name + " https://cdn.example/shiwan/static/xuezhuan-"
        assertEquals(listOf(web + "user-agreement.html", web + "privacy-policy.html"), opened)
        about.findViewById<View>(R.id.tv_back).performClick()
        assertTrue(about.isFinishing)
    }

    /** WebActivity, opened as IntentUtil.openWebPageSimple opens it, loads the given URL. */
    @Test
    fun webPage() {
        val splash = host.launch()
        IntentUtil.openWebPageSimple(splash, "https://cdn.example/page.html")
        val web = host.start(shadowOf(splash).nextStartedActivity)
        // The WebView shadow keeps the last URL passed to loadUrl.
        assertEquals("https://cdn.example/page.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    /** Account figures and avatar once; a claimable packet is claimed on the server, else the countdown runs. */
    @Test
    fun userAccountView() {
        host.server.seed(host.deviceId, 2.5, 0)
        // 3725 s is 1 h 2 min 5 s, so the countdown reads at most 01:02:05 when it starts.
        host.server.settings.packetIntervalSeconds = 3725
        // A real token from the server, so the view's calls are made as this account.
        SharedPreUtil.putString("key_token", host.server.login(host.deviceId))
        // The avatar points at the test server, so its download shows up in the request list
        // checked at the end.
        SharedPreUtil.putString("avatar", System.getProperty("api.base.url") + "/avatar.png")
        TimeUtil.initTime()
        val a = screen()
        val v = UserAccountView(a).also { a.findViewById<ViewGroup>(android.R.id.content).addView(it) }
        // Shared by both fillData calls; the balance matches the seeded 2.5.
        val info = UserInfo(todayMoney = 0.5, user = User(balance = 2.5))
        v.fillData(info); host.run(500)
        assertEquals("账户余额：2.5元 今日收入：0.5元", text(v, R.id.tv_coinss) + " " + text(v, R.id.tv_moneys))
        // Claims while a packet is available. The server adds 0.3, so 2.5 + 0.3 = 2.8.
        tap(v, R.id.gif_packet); tap(dlg(), R.id.tv_open)
        assertEquals("0.3元" to 2.8, text(dlg(), R.id.tv_amount) to host.server.user(host.deviceId)!!.balance)
        // Once the packet is claimed, the dialog offers the task button instead of another packet.
        tap(v, R.id.gif_packet)
        assertEquals("去做任务", text(dlg(), R.id.tv_receive))
        v.fillData(info); host.run(500)
        // Up to five seconds of test time may pass, so any value from 01:02:05 down to 01:02:00 is
        // accepted.
        assertTrue(text(dlg(), R.id.tv_time).matches(Regex("01:02:0[0-5]")))
        // Two fillData calls but one download, so the avatar is loaded only once.
        assertEquals(1, host.server.requests.count { it == "GET /avatar.png" })
    }

    /** TimePacketDialog time, close at 00:00:00, receive unless 去做任务; AdGuideDialog 10 s countdown or skip. */
    @Test
    fun packetDialogs() {
        // Turns on ARouter logging so each navigation leaves a line under the "ARouter::" tag,
        // which routed counts.
        ARouter.openLog()
        val a = screen()
        val t = TimePacketDialog(a).apply { show(); fillTime("00:00:05") }
        assertEquals("00:00:05", text(dlg(), R.id.tv_time))
        // Reaching 00:00:00 dismisses the dialog.
        assertFalse(t.apply { fillTime("00:00:00") }.isShowing)
        val routed = { ShadowLog.getLogsForTag("ARouter::").count { "/business/PacketActivity" in it.msg } }
        TimePacketDialog(a).apply { show(); tap(dlg(), R.id.tv_receive) }
        assertEquals(1, routed())
        // With the task title set, receive routes nowhere and only closes the dialog.
        TimePacketDialog(a).apply { show(); fillTitle("去做任务"); tap(dlg(), R.id.tv_receive) }
        assertTrue(routed() == 1 && host.dialog() == null)
        val said = mutableListOf<String>()
        val l = object : AdGuideDialog.OnBtnClickListener { override fun commit(content: String) { said += content } }
        val g = AdGuideDialog(a, l).apply { show(); fillData("100金币") }
        // Eleven one-second steps each read the skip label, covering the countdown from 10 to 0.
        val skips = (0..10).map { idle(1000); text(g.window!!.decorView, R.id.tv_skip) }
        assertEquals((10 downTo 0).map { "跳过$it" } + "100金币", skips + text(g.window!!.decorView, R.id.tv_price))
        // At zero the listener gets the skip text once and the dialog closes.
        assertTrue(said == listOf("跳过") && !g.isShowing)
        // Tapping skip before the countdown ends commits and closes at once.
        AdGuideDialog(a, l).apply { show(); fillData("1"); tap(dlg(), R.id.tv_skip) }
        assertTrue(said.size == 2 && host.dialog() == null)
    }
}
