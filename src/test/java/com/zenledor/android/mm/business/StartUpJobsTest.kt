/*
 * Checks the start chain from SplashActivity: first-run guide, registration, config and user-info
 * requests, notification prompt, permission requests and routing by account state. start() builds
 * a fresh AppHost for a device id and clears the static user, config and oaid. It then presets the
 * guide flag and notification setting and lets the test seed the server. Finally it launches and
 * returns the screen that host.run() settles on. Server requests, stored preferences and dialogs
 * are then read to confirm each step happened, and in what order.
 */
package com.zenledor.android.mm.business

import android.Manifest.permission.*
import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface.BUTTON_POSITIVE
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.view.View
import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.launcher.ARouter
import com.component.dly.xzzq_ywsdk.YwSDK
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.ui.activity.*
import org.junit.Assert.*
import kotlinx.android.synthetic.main.activity_black_user.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class StartUpJobsTest {
    /**
     * Replaced by every start(), so each test talks to its own server.
     */
    private lateinit var host: AppHost

    private fun start(guide: Boolean = true, notify: Boolean = true, id: String = "device-1", seed: (AppHost) -> Unit = {}): Activity {
        // Static state left by earlier tests would let the chain skip steps, so it is cleared
        // first.
        BusinessConstants.mUser = null; BusinessConstants.config = null; BusinessConstants.msaoaid = ""
        host = AppHost(id)
        if (guide) SharedPreUtil.putString("guide", "hasGuide")
        // With notifications disabled, the start shows the prompt dialog before it continues.
        shadowOf(host.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(notify)
        // Runs before launch, so accounts, tokens and settings exist when the chain first reaches
        // the server.
        seed(host)
        host.launch()
        return host.run()
    }

    /** The three guide pages, "guide" stored, then the main screen; a second start shows no guide. */
    @Test
    fun guideOnFirstRunThenMain() {
        val s = start(guide = false)
        fun v(id: Int) = s.findViewById<View>(id)
        // The pages are clicked in order, and each of the first two hides its own page.
        v(R.id.iv_one).performClick()
        v(R.id.iv_two).performClick()
        assertEquals(listOf(View.GONE, View.GONE), listOf(v(R.id.splash_one).visibility, v(R.id.splash_two).visibility))
        v(R.id.iv_three).performClick()
        assertEquals(View.GONE, v(R.id.guide_view).visibility)
        assertEquals("hasGuide", SharedPreUtil.getString("guide"))
        assertTrue(host.run() is MainActivity)
        // The stored flag hides the guide at once on the next start.
        assertEquals(View.GONE, host.launch().findViewById<View>(R.id.guide_view).visibility)
    }

    /** A new install registers, pulls config and user info, asks for notifications, then opens the main screen. */
    @Test
    fun startChainRegistersPromptsAndOpensMain() {
        start(notify = false)
        // Shown because notifications were disabled.
        val d = host.dialog() as AlertDialog
        assertTrue(AppHost.texts(d.window!!.decorView).containsAll(listOf("取消", "确定")))
        // The positive button opens the system notification settings and lets the chain go on to
        // MainActivity.
        d.getButton(BUTTON_POSITIVE).performClick()
        assertTrue(host.run() is MainActivity)
        assertTrue(host.started.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })
        // Register, then config, then user info, in that order.
        assertEquals(listOf("POST /api/user/imeilogin", "GET /api/common/init", "GET /api/user/info"), host.server.requests.take(3))
        // The device id also becomes the oaid handed to YwSDK.
        assertEquals("device-1", BusinessConstants.msaoaid)
        assertEquals("device-1", YwSDK.oaid)
        assertFalse(SharedPreUtil.getBoolean("new_installer", true))
        assertTrue(SharedPreUtil.getString("key_token").isNotEmpty())
    }

    /** An install with a token skips registering; a refused account (config not valid) goes to BlackUserActivity. */
    @Test
    fun installWithTokenAndBlackUser() {
        val s = start {
            // Status 3 marks a refused account. A stored token with new_installer false makes the
            // start skip login.
            it.server.seed(it.deviceId, 0.0, 0, status = 3)
            SharedPreUtil.putString("key_token", it.server.login(it.deviceId))
            SharedPreUtil.putBoolean("new_installer", false)
        }
        assertTrue(s is BlackUserActivity && host.server.user(host.deviceId)!!.inviteCode in s.tv_exception.text)
        assertFalse("POST /api/user/imeilogin" in host.server.requests)
    }

    /** A market state other than 1 navigates to the larger program's /resume/ResumeMainActivity. */
    @Test
    fun otherMarketStateNavigatesToResume() {
        val old = ARouter.logger
        val warned = mutableListOf<String>()
        // A proxy logger records the message argument of every warning and forwards all calls to
        // the original, so routing is observed without changing its output. a is null for calls
        // without arguments.
        ARouter.setLogger(Proxy.newProxyInstance(old.javaClass.classLoader, arrayOf(ILogger::class.java)) { _, m, a ->
            if (m.name == "warning") warned += a[1] as String
            m.invoke(old, *(a ?: arrayOf()))
        } as ILogger)
        // The original logger is restored even if the start fails.
        val s = try { start { it.server.settings.marketState = 2 } } finally { ARouter.setLogger(old) }
        assertTrue(s is SplashActivity && s.isFinishing)
        // The one warning naming the route shows the splash tried to navigate there, after which
        // it finishes itself.
        assertEquals(1, warned.count { "/resume/ResumeMainActivity" in it })
    }

    /** A refused permission is asked again; a permanent refusal shows the reminder dialog. */
    @Test
    fun refusedPermissionsAskedAgainThenReminder() {
        host = AppHost()
        val s = host.launch()
        val perms = listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)
        fun refuse(again: Boolean) {
            // True means refused but still askable; false means refused with no further asking.
            perms.forEach { shadowOf(host.app.packageManager).setShouldShowRequestPermissionRationale(it, again) }
            val r = shadowOf(s).lastRequestedPermission
            // -1 is PERMISSION_DENIED, given for all three permissions of the last request.
            s.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(3) { -1 })
            ShadowLooper.idleMainLooper()
        }
        val first = shadowOf(s).lastRequestedPermission
        // Leaves the rationale dialog, whose positive button, clicked next, requests the
        // permissions again; a new request object then proves the second request.
        refuse(true)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNotSame(first, shadowOf(s).lastRequestedPermission)
        refuse(false)
        // A permanent refusal ends in the reminder dialog instead of another request.
        assertTrue("好的" in AppHost.texts(host.dialog()!!.window!!.decorView))
    }

    /** A server refusal (register without a device id) shows its message. */
    @Test
    fun serverRefusalShowsMessage() {
        // An empty device id, so the server's refusal text is shown as a toast.
        start(id = "")
        assertEquals("设备号为空", ShadowToast.getTextOfLatestToast())
    }
}
