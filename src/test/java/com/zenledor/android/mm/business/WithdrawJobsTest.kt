/*
 * Covers the withdrawal screen opened from the Mine tab: tiers filled from config, Alipay binding,
 * WeChat sign-in, and the rules checked before a withdrawal. open() resets static state and seeds
 * the server account with a balance. The test can then adjust the account (past withdrawals as
 * tier numbers, completed task count) before launch. open() walks to the screen and waits until
 * the config has filled the first tier. Taps run the host for 500 ms so server calls and dialogs
 * settle, and refusal() reads the toast each refused attempt leaves.
 */
package com.zenledor.android.mm.business

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.umeng.socialize.UMShareAPI
import com.zenledor.android.apiserver.ApiServer
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.model.bean.event.WithdrawVideoEvent
import com.zenledor.android.mm.business.ui.activity.MainActivity
import com.zenledor.android.mm.business.widgets.dialogs.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WithdrawJobsTest {
    private lateinit var host: AppHost
    private lateinit var wc: Activity
    /**
     * Re-reads the server account on each use, so assertions see the server's latest state; fails
     * if the account is gone.
     */
    private val me get() = host.server.user(host.deviceId)!!

    private fun open(balance: Double, setup: (ApiServer.Account) -> Unit = {}) {
        // Static user, config and balance are cleared, so the screen shows only what this test's
        // server returns.
        BusinessConstants.mUser = null; BusinessConstants.config = null; BusinessConstants.sCurrentBalance = 0.0
        SharedPreUtil.putString("guide", "hasGuide"); SharedPreUtil.putString("protocol_display", "1")
        // setup edits the seeded account before launch, so the first load already reflects it.
        host = AppHost(); setup(host.server.seed(host.deviceId, balance, 0))
        host.launch()
        val main = wait { host.screens.last() as? MainActivity }
        main.findViewById<ViewGroup>(R.id.tl_main_tab).getChildAt(5).performClick()
        wait { main.findViewById<TextView>(R.id.tv_user_id)?.text?.takeIf { it.length > 2 } }
        main.findViewById<View>(R.id.tv_withdraw).performClick()
        // The withdrawal screen counts as ready once its first tier label ends in "3元", which
        // needs the config.
        wc = wait { host.screens.last().takeIf { it.findViewById<TextView>(R.id.tv_one)?.text?.endsWith("3元") == true } }
    }

    /**
     * Up to 80 tries with host.run(100) between them, then a final get()!! that fails the test if
     * nothing appeared.
     */
    private fun <T : Any> wait(get: () -> T?): T { repeat(80) { get()?.let { return it }; host.run(100) }; return get()!! }

    private fun tap(id: Int, v: View = wc.window.decorView) { v.findViewById<View>(id).performClick(); host.run(500) }
    private fun text(id: Int) = wc.findViewById<TextView>(id).text.toString()
    private fun dlg() = host.dialog()!!.window!!.decorView
    /**
     * Resetting first makes the returned toast belong to this attempt only.
     */
    private fun refusal(): String { ShadowToast.reset(); tap(R.id.tv_withdraw_immediately); return ShadowToast.getTextOfLatestToast() }
    /**
     * Confirms the current AlertDialog with its positive button and lets the result settle.
     */
    private fun ok() { (host.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); host.run(300) }

    /**
     * Fills the Alipay dialog's two fields and confirms; an empty string checks that field's
     * refusal.
     */
    private fun alipay(account: String, name: String = "张三") {
        dlg().findViewById<EditText>(R.id.et_account).setText(account); dlg().findViewById<EditText>(R.id.et_name).setText(name)
        tap(R.id.tv_confirm, dlg())
    }

    private fun wechat() {
        // The profile the sign-in returns, set before the row is tapped.
        UMShareAPI.account = mapOf("openid" to "wx1", "iconurl" to "http://a/b.png", "name" to "小雪", "gender" to "0")
        tap(R.id.rl_wechat_auth)
    }

    /**
     * Subscribes to every event type, so every post made while it is registered is recorded.
     */
    class Seen { val events = mutableListOf<Any>(); @Subscribe fun on(e: Any) { events += e } }

    /** Config fills the nine tiers, badges and balance; a newer tier shows its task or the unlock text. */
    @Test
    fun tiersFromConfig() {
        // One past withdrawal (tier 1) and one finished task.
        open(5.0) { it.withdrawals += 1; it.cpa = 1 }
        // Nine tier labels, the 5.0 balance, then tier one marked as claimed because of the past
        // withdrawal.
        assertEquals(listOf("0.3元", "0.5元", "1元", "2元", "3元", "5元", "20元", "50元", "100元", "5元", "已领取", "秒到账"),
            listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.tv_200,
                R.id.tv_500, R.id.tv_1000, R.id.tv_balance, R.id.tv_one_miao, R.id.tv_two_miao).map(::text))
        tap(R.id.tv_two)
        assertTrue(wc.findViewById<View>(R.id.rl_app).isShown)
        // Tier two needs 2 finished tasks, and the account has 1.
        assertEquals(listOf("累计完成任务数达到2个", "已完成(1/2)"), listOf(R.id.tv_task_title, R.id.tv_app_process).map(::text))
        tap(R.id.tv_three)
        assertFalse(wc.findViewById<View>(R.id.rl_app).isShown)
        // Tier three shows no task row and stays locked behind the 0.5 tier, as its unlock text
        // says.
        assertEquals("完成0.5元提现后即可解锁", text(R.id.tv_one_withdraw_desc))
    }

    /** Alipay dialog refuses empty fields, binds on the server, closes, stores and shows the account. */
    @Test
    fun bindAlipay() {
        open(0.0)
        tap(R.id.rl_alipay)
        alipay("")
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast())
        alipay("a@zfb.cn", "")
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast())
        alipay("a@zfb.cn")
        // A successful bind closes the dialog.
        assertNull(host.dialog())
        // The same account and name appear on the server, on screen and in preferences.
        assertEquals(List(3) { "a@zfb.cn张三" }, listOf(me.alipayAccount + me.alipayName, text(R.id.tv_zfb_account) +
            text(R.id.tv_zfb_name), SharedPreUtil.getString("alipay_account") + SharedPreUtil.getString("alipay_name")))
        // Modify reopens the dialog and replaces the bound account.
        tap(R.id.tv_modify)
        alipay("b@zfb.cn", "李四")
        assertEquals("b@zfb.cn李四", text(R.id.tv_zfb_account) + text(R.id.tv_zfb_name))
    }

    /** WeChat sign-in binds on the server, stores the profile and hides the row. */
    @Test
    fun authoriseWechat() {
        open(0.0)
        wechat()
        assertEquals("wx1", me.openId)
        assertEquals(listOf("wx1", "http://a/b.png", "小雪"), listOf("open_id", "avatar", "nick_name").map(SharedPreUtil::getString))
        // The profile's gender "0" is stored as true.
        assertTrue(SharedPreUtil.getBoolean("gender"))
        assertEquals(View.GONE, wc.findViewById<View>(R.id.rl_wechat_auth).visibility)
    }

    /** WeChat code 4016: rebind → confirm → recover on the server → success dialog → QuitEvent. */
    @Test
    fun wechatOfAnotherUserIsRecovered() {
        // Another account already holds the WeChat id wx1, so signing in here hits the rebind
        // case.
        open(0.0) { host.server.seed("device-2", 0.0, 0).openId = "wx1" }
        wechat()
        // The first confirm agrees to rebind; the second recovers the id from the other account.
        tap(R.id.tv_confirm, dlg())
        tap(R.id.tv_confirm, dlg())
        // The id has moved: the other account's is now empty and this one's is wx1.
        assertEquals("" to "wx1", host.server.user("device-2")!!.openId to me.openId)
        assertFalse(ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing })
        ok()
        // Confirming the success dialog closes both the withdrawal screen and MainActivity.
        assertTrue(wc.isFinishing && host.screens.first { it is MainActivity }.isFinishing)
    }

    /** An accepted withdrawal shows the success dialog, lowers the balance (0.7 - 0.5 shows 0.2); 好的 posts WithdrawVideoEvent. */
    @Test
    fun withdraw() {
        // A balance of 0.7, with two finished tasks to meet tier two's requirement.
        open(0.7) { it.withdrawals += 1; it.cpa = 2 }
        tap(R.id.rl_alipay); alipay("a@zfb.cn"); wechat()
        tap(R.id.tv_two); tap(R.id.tv_withdraw_immediately)
        // 0.7 - 0.5 leaves 0.2, and tier 2 joins the withdrawals.
        assertEquals(0.2 to listOf(1, 2), me.balance to me.withdrawals)
        assertEquals("0.2元", text(R.id.tv_balance))
        // Registered only around the confirm, so only events posted by it are seen.
        val seen = Seen().also { EventBus.getDefault().register(it) }
        ok()
        EventBus.getDefault().unregister(seen)
        assertTrue(seen.events.any { it is WithdrawVideoEvent } && wc.isFinishing)
    }

    /** Refusals in the order of withdraw(): Alipay, WeChat, no amount, taken, tasks, previous tier, balance. */
    @Test
    fun withdrawRefusals() {
        // A balance of 0.2, with tier 1 taken and three tasks done.
        open(0.2) { it.withdrawals += 1; it.cpa = 3 }
        assertEquals("请先绑定支付宝", refusal())
        tap(R.id.rl_alipay); alipay("a@zfb.cn")
        assertEquals("请授权微信", refusal())
        wechat()
        assertEquals(listOf("请选择提现金额", "此金额已提现", "请先完成指定任务", "请先完成指定任务", "余额不足"),
            listOf(0, R.id.tv_one, R.id.tv_four, R.id.tv_three, R.id.tv_two).map {
                // Taps a tier (0 taps nothing) and then tries. The expected refusals are: no tier
                // chosen, tier one already taken, tier four's tasks, tier three blocked by the
                // untaken tier before it, and tier two needing 0.5 against a balance of 0.2.
                if (it != 0) tap(it); refusal()
            })
        // No refused attempt adds a withdrawal.
        assertEquals(listOf(1), me.withdrawals)
    }
}
