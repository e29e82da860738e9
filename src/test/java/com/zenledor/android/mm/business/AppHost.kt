/*
 * Stands in for the device in Robolectric tests and the start command. The constructor starts the
 * fake ApiServer, publishes its URL as the api.base.url system property and stores deviceId as
 * ANDROID_ID, so create it before launching anything. launch and start build activities and add
 * them to screens, whose last entry is treated as the top screen. run idles the main looper in a
 * loop. It answers the top screen's newest permission request once and starts intents for this
 * app's own activities; it records every other intent in started.
 */
package com.zenledor.android.mm.business

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenledor.android.apiserver.ApiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The host's part for tests and the start command: the API server replacement, the device id, the user's answers to
 * permission requests, the main looper, and starting the activities that the app asks for.
 */
class AppHost(val deviceId: String = "device-1") {
    /**
     * The fake server; tests seed accounts in it and read the requests it recorded.
     */
    val server = ApiServer()
    val app = RuntimeEnvironment.getApplication()
    val screens = mutableListOf<Activity>()
    /**
     * The last permission request already answered. It is compared by identity, because
     * lastRequestedPermission keeps returning the same request after it has been handled.
     */
    private var handledRequest: Any? = null

    init {
        // Set before any activity is built, so the URL is already in place when launch runs.
        System.setProperty("api.base.url", server.start())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    }

    /** Creates the launcher activity as the host does. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    fun start(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives create, start and resume, so the returned activity is already showing.
        return Robolectric.buildActivity(type, intent).setup().get().also { screens.add(it) }
    }

    /** Runs the main looper for a while, granting permission requests when [grant] and starting requested screens. */
    fun run(millis: Long = 1500, grant: Boolean = true): Activity {
        // Uses real time, not the looper clock. Each pass idles the looper and then sleeps 10 ms,
        // so 1500 gives roughly 150 passes.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val top = screens.last()
            val request = shadowOf(top).lastRequestedPermission
            if (grant && request != null && request !== handledRequest) {
                handledRequest = request
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                // A zero-filled IntArray means PERMISSION_GRANTED for every permission, matching
                // the grant made just above.
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size))
            }
            // Iterates over a copy because start adds new activities to screens during the loop.
            for (activity in screens.toList()) {
                val next = shadowOf(activity).nextStartedActivity ?: continue
                // Permission-request intents are answered above and are never started as screens.
                if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") continue
                // Only intents for this package that resolve to a declared activity are built;
                // everything else goes to started.
                if (next.component?.packageName == app.packageName &&
                    app.packageManager.resolveActivity(next, 0) != null) start(next) else started.add(next)
            }
            Thread.sleep(10)
        }
        return screens.last()
    }

    /** Intents the host could not start (settings, browser, screens of the larger program). */
    val started = mutableListOf<android.content.Intent>()

    /**
     * Null once the latest dialog has been dismissed, so callers can assert that no dialog remains
     * after closing one.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    companion object {
        /** The texts shown under [view]. */
        fun texts(view: View?): List<String> = when {
            // Hidden views contribute nothing and blank TextViews are dropped, so the list holds
            // only visible text, in child order.
            view == null || !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
