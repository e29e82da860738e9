package com.zenledor.android.mm.business

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zenledor.android.mm.business.ui.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherShowsGuideOnNewInstallAndRoutesOpenScreens() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.guide_view).visibility)

        ARouter.getInstance().build("/business/AboutActivity").navigation(splash)
        val started: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, started.component!!.className)
        Robolectric.buildActivity(AboutActivity::class.java, started).setup()
    }
}
