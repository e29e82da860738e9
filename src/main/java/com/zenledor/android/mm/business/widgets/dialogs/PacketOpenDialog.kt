/*
 * Offers an unopened red packet with two buttons. Close only dismisses; open dismisses and then
 * calls commit with "打开", so the listener runs only when the user chooses to open.
 */
package com.zenledor.android.mm.business.widgets.dialogs

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.R

/** 红包待领取：“打开”关闭后交给监听者，关闭按钮只关闭。 */
class PacketOpenDialog(activity: Activity, private var okListener: OnBtnClickListener) : AlertDialog(activity, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun commit(content: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps are ignored. Back can still cancel the dialog without calling the listener.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_packet_open)
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_open).setOnClickListener {
            // Dismiss comes first, so the listener can show a result dialog without this one
            // underneath.
            dismiss()
            okListener.commit("打开")
        }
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
}
