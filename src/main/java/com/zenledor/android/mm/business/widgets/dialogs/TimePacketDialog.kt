/*
 * Shows a centered countdown prompt that the back key can close but an outside tap cannot. It has
 * a close icon and an action button, and no listener. After showing it, callers push the remaining
 * time through fillTime and the button label through fillTitle. That label decides whether the
 * button opens the packet screen.
 */
package com.zenledor.android.mm.business.widgets.dialogs

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.R

class TimePacketDialog(context: Context) : AlertDialog(context, R.style.dialog_transparent) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.layout_time_packet_dialog)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        try {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    fun fillTime(time: String) {
        findViewById<TextView>(R.id.tv_time).text = time
        // Closes on its own once the pushed time reads exactly "00:00:00"; any other text, such as
        // "0:00:00", keeps it open.
        if (findViewById<TextView>(R.id.tv_time).text == "00:00:00"){
            dismiss()
        }
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_receive).setOnClickListener {
            // With the label "去做任务" a tap only closes the dialog; any other label first routes to
            // "/business/PacketActivity" and then closes.
            if (findViewById<TextView>(R.id.tv_receive).text != "去做任务") {
                ARouter.getInstance().build("/business/PacketActivity")
                    .navigation(context)
            }
            dismiss()
        }
    }

    fun fillTitle(title: String) {
        findViewById<TextView>(R.id.tv_receive).text = title
    }
}
