// Stand-in for Umeng analytics (not served here; the analytics service is not rebuilt): the events
// it is given go nowhere.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
    }

    @JvmStatic
    fun onEventObject(context: Context?, eventId: String, map: Map<String, Any>) {
    }
}
