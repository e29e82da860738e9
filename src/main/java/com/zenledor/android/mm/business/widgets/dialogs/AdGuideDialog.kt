/*
 * Shows a full-window overlay with a price and a skip label that counts down once per second, and
 * it cannot be closed with back or an outside tap. fillData must run after the dialog is shown,
 * because it looks up views from the content set in onCreate. It starts the countdown, which
 * passes "跳过" to the listener and closes the dialog when the count runs out. Tapping the skip
 * label passes the same string and closes early.
 */
package com.zenledor.android.mm.business.widgets.dialogs

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.R

class AdGuideDialog(context: Context, private var okListener: OnBtnClickListener) : AlertDialog(context, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun commit(content: String)
    }

    /**
     * Created on first use and bound to the Looper of the thread that first touches it, so
     * fillData must first run on a thread with a Looper, normally the main thread.
     */
    private val mHandler: Handler by lazy {
        Handler()
    }
    private var timeCount = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.layout_ad_guide)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        try {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setGravity(Gravity.FILL)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Drops the queued tick; without this, a tick pending before a skip tap would keep
        // counting and later call commit a second time.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun fillData(coin: String) {
        findViewById<TextView>(R.id.tv_price).text = coin
        // Restarts from 10, dropping a countdown still running. Labels read 10 down to 0 one second
        // apart, and the auto-skip fires about 11 s after this call.
        timeCount = 10
        mHandler.removeCallbacksAndMessages(null)
        startTime()
    }

    // Counts down once per second and skips automatically when the count runs out
    private fun startTime() {
        // Only true after the tick that shows 0 has lowered the count to -1.
        if (timeCount < 0) {
            okListener.commit("跳过")
            dismiss()
            return
        }
        mHandler.postDelayed({
            findViewById<TextView>(R.id.tv_skip).text = "跳过${timeCount}"
            timeCount--
            startTime()
        }, 1000)
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            okListener.commit("跳过")
            dismiss()
        }
    }
}
