// Stand-in for the Tuia Fox ad SDK (not served here; no ad service or network behind it): a
// custom ad slot whose ad is an activity URL built from the slot id and the user id, delivered on
// the main thread. Exposure and click reports go nowhere.
package com.mediamain.android.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mediamain.android.view.interfaces.FoxNsTmListener
import org.json.JSONObject

class FoxCustomerTm(private val context: Context?) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: FoxNsTmListener? = null

    fun setAdListener(listener: FoxNsTmListener) {
        this.listener = listener
    }

    fun loadAd(slotId: Int, userId: String) {
        val url = Uri.parse(AD_URL).buildUpon().appendPath(slotId.toString())
            .appendQueryParameter("userId", userId).build().toString()
        val json = JSONObject().put("activityUrl", url).toString()
        handler.post { listener?.onReceiveAd(json) }
    }

    fun adExposed() {
    }

    fun adClicked() {
    }

    fun openFoxActivity(url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Log.w("FoxCustomerTm", "no app opens $url")
        }
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        listener = null
    }

    companion object {
        /** Activity page of the stand-in ad service (the .invalid domain is never reached). */
        const val AD_URL = "https://fox-ad.invalid/activity"
    }
}
