// Stand-in for Umeng analytics (not served here; the analytics service is not rebuilt): events are
// kept in memory, the latest MAX_EVENTS of them, so a run or test can read what was logged.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    private const val MAX_EVENTS = 100

    /** Logged events, oldest first: event id to its attributes. */
    @JvmStatic
    val events: MutableList<Pair<String, Map<String, Any>>> = ArrayList()

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) = record(eventId, emptyMap())

    @JvmStatic
    fun onEventObject(context: Context?, eventId: String, map: Map<String, Any>) = record(eventId, map)

    private fun record(eventId: String, map: Map<String, Any>) = synchronized(events) {
        events.add(eventId to HashMap(map))
        if (events.size > MAX_EVENTS) events.removeAt(0)
    }
}
