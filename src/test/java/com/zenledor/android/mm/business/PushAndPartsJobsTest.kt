/*
 * Exercises the push receiver, activity lifecycle callbacks, token refresh and third-party entry
 * points under Robolectric. push() broadcasts an intent to the app's own package and idles the
 * main looper, so the receiver has run before the next assertion. task() builds the nested JSON
 * payload that the receiver parses. The test class subscribes to the default EventBus and collects
 * each TaskReward's adname in rewards. ARouter, EventBus and the activity counter are process-wide
 * singletons, so reset() rewrites their private fields by reflection before a test relies on them.
 */
package com.zenledor.android.mm.business

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import com.component.dly.xzzq_ywsdk.YwSDK
import com.fenvetia.xz.wxapi.WXEntryActivity
import com.google.gson.Gson
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.core.CommonConstants
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.mvp.model.bean.*
import com.zenledor.android.mm.business.net.TokenManager
import com.zenledor.android.mm.business.ui.activity.*
import com.zenledor.android.thirdparties.push.PushReceiver as Push
import com.zenledor.android.thirdparties.wall.IntegralWallManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.FutureTask
import com.zenledor.android.thirdparties.R as TR

@RunWith(RobolectricTestRunner::class)
class PushAndPartsJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled only by on(), in the order the rewards are posted.
     */
    private val rewards = mutableListOf<String?>()

    @Subscribe
    fun on(r: TaskReward) { rewards += r.adname }

    /**
     * Setting the package keeps the broadcast inside the app. A null value still adds the extra
     * key, with no content.
     */
    private fun push(action: String, value: String? = null, key: String = Push.EXTRA_PARAMS) {
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra(key, value))
        ShadowLooper.idleMainLooper()
    }

    /**
     * The payload is JSON whose second field is itself a JSON string. The inner TaskReward carries
     * ad name "ad"+id and the id, and it is wrapped in a TaskMessage with the given type.
     */
    private fun task(type: String, id: String) =
        Gson().toJson(TaskMessage(type, Gson().toJson(TaskReward("SUB_TYPE_CPA", "ad$id", "0.5", null, id))))

    /**
     * With owner null, sets a private static field. With owner given, it first reads the static
     * field named owner, such as a Kotlin object's INSTANCE, and sets the field on that object.
     */
    private fun reset(type: String, field: String, value: Any?, owner: String? = null) = Class.forName(type).let { c ->
        c.getDeclaredField(field).apply { isAccessible = true }
            .set(owner?.let { c.getDeclaredField(it).apply { isAccessible = true }.get(null) }, value)
    }

    private fun listen() {
        // Nulling the cached default bus makes getDefault() build a new one, so subscribers left
        // by earlier tests receive nothing here.
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance", null)
        EventBus.getDefault().register(this)
    }

    /**
     * Runs the refresh on a new thread and blocks on get(); an exception thrown there comes back
     * wrapped in ExecutionException.
     */
    private fun refreshToken(): String = FutureTask { TokenManager.refreshToken() }.also { Thread(it).start() }.get()

    /** Registration; a CPA arrival recorded and posted; foreground opens post new records only, type 4 posts; background opens main. */
    @Test
    fun pushDeliveredToTheApp() {
        listen()
        // Gives ARouter's internal router the application context for navigation started outside
        // an activity.
        reset("com.alibaba.android.arouter.launcher._ARouter", "mContext", app)
        // Zeroes the foreground counter so only this test's activities decide whether the app is
        // in the foreground.
        reset("com.blankj.utilcode.util.UtilsActivityLifecycleImpl", "mForegroundCount", 0, "INSTANCE")
        val c = Robolectric.buildActivity(SplashActivity::class.java).setup()
        push(Push.ACTION_REGISTRATION, "rid", Push.EXTRA_REGISTRATION_ID)
        assertEquals("rid", SharedPreUtil.getString("key_jp_registrationId"))
        // ad1 is pending, so its arrival moves it to complete_tasks, empties my_tasks and posts
        // its reward.
        SharedPreUtil.putStringSet("my_tasks", setOf("ad1"))
        push(Push.ACTION_NOTIFICATION_ARRIVED, task("1", "1"))
        assertEquals(listOf("ad1"), rewards)
        assertEquals(1, SharedPreUtil.getStringSet("complete_tasks").size)
        assertTrue(SharedPreUtil.getStringSet("my_tasks").isEmpty())
        // In the foreground, ad1 is already recorded and posts nothing, ad2 is new and posts, and
        // ad3 posts because its type is 4. The result is ad1, ad2, ad3.
        for (t in listOf("1" to "1", "1" to "2", "4" to "3")) push(Push.ACTION_NOTIFICATION_OPENED, task(t.first, t.second))
        assertEquals(listOf("ad1", "ad2", "ad3"), rewards)
        // Once paused and stopped, the app counts as in the background.
        c.pause().stop()
        push(Push.ACTION_NOTIFICATION_OPENED, task("1", "4"))
        // No reward is posted; the open starts MainActivity instead.
        assertEquals(3, rewards.size)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Notifications with empty extras do nothing. */
    @Test
    fun pushWithEmptyExtrasDoesNothing() {
        listen()
        push(Push.ACTION_NOTIFICATION_ARRIVED)
        push(Push.ACTION_NOTIFICATION_OPENED)
        assertTrue(rewards.isEmpty() && SharedPreUtil.getStringSet("complete_tasks").isEmpty())
    }

    /** With isUploadAd a pause then a resume stores the whole seconds between; a start without the permissions returns to the splash. */
    @Test
    fun lifecycleCallbacks() {
        BusinessConstants.isUploadAd = true
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)
        val c = Robolectric.buildActivity(AboutActivity::class.java).setup()
        // Waits until the clock is in the first 100 ms of a second. The 1000 ms sleep plus
        // overhead then stays inside one second of rounding, so the stored gap is exactly 1.
        while (System.currentTimeMillis() % 1000 > 100) Thread.sleep(5)
        c.pause()
        Thread.sleep(1000)
        c.resume()
        // Cleared before the assertion, so a failure does not leave uploading on for later tests.
        BusinessConstants.isUploadAd = false
        assertEquals(1L, BusinessConstants.useBetween)
        // Losing one permission is enough: the next start finishes the screen and reopens the
        // splash.
        shadowOf(app).denyPermissions(READ_PHONE_STATE)
        c.pause().stop().start()
        assertTrue(c.get().isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** TokenManager.refreshToken on a worker thread logs in, stores the token and new_installer false, returns the body. */
    @Test
    fun refreshTokenStoresNewToken() {
        BusinessConstants.msaoaid = ""
        // Only its server is needed; the refresh logs in with this host's device id.
        val host = AppHost()
        val body = refreshToken()
        assertEquals(JSONObject(body).getJSONObject("data").getString("token"), SharedPreUtil.getString("key_token"))
        assertFalse(SharedPreUtil.getBoolean("new_installer", true))
        // A single login request and nothing else.
        assertEquals(listOf("POST /api/user/imeilogin"), host.server.requests)
        assertNotNull(host.server.user(host.deviceId))
    }

    /** A body without a token stores nothing. */
    @Test
    fun refreshTokenWithoutTokenStoresNothing() {
        BusinessConstants.msaoaid = ""
        // An empty device id makes the server refuse the login with a message.
        AppHost("")
        assertTrue("设备号为空" in refreshToken())
        // Nothing is stored: the token stays empty and new_installer keeps its default of true.
        assertEquals("", SharedPreUtil.getString("key_token"))
        assertTrue(SharedPreUtil.getBoolean("new_installer", true))
    }

    /** IntegralWallManager.onAppStart gives XZManager the app, user, oaid and the environment's ids; onAppExit reaches XZManager. */
    @Test
    fun integralWallReachesXZManager() {
        IntegralWallManager.onAppStart(Robolectric.buildActivity(Activity::class.java).get(), "u7", "oaid7")
        // Test and production environments use different ids, so the expected resource follows the
        // environment.
        val test = CommonConstants.isTestEnvironment()
        assertEquals(app.getString(if (test) TR.string.xz_app_id else TR.string.xz_app_id_prod), YwSDK.appId)
        assertEquals(app.getString(if (test) TR.string.xz_app_secret else TR.string.xz_app_secret_prod), YwSDK.appSecret)
        assertEquals(listOf(app, "u7", "oaid7"), listOf(YwSDK.application, YwSDK.mediaUserId, YwSDK.oaid))
        // Only checked to return without throwing.
        IntegralWallManager.onAppExit()
    }

    /** WXEntryActivity starts from its manifest entry <app id>.wxapi.WXEntryActivity and closes. */
    @Test
    fun weChatCallbackScreenStarts() {
        // The WeChat SDK calls back into <package>.wxapi.WXEntryActivity, so the screen must be
        // declared under that name and exported.
        val i = Intent().setClassName(app, "${app.packageName}.wxapi.WXEntryActivity")
        assertTrue(app.packageManager.resolveActivity(i, 0)!!.activityInfo.exported)
        // It finishes during onCreate.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, i).create().get().isFinishing)
    }
}
