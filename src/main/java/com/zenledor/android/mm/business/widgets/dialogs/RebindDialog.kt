/*
 * Shows a centered dialog in the transparent style with two buttons: cancel only dismisses, and
 * confirm dismisses and then calls OnBtnClickListener.commit with the fixed text 确认. The layout
 * and click handlers are set up once in onCreate, and the window flags are set again in onStart
 * each time the dialog is shown.
 */
package com.zenledor.android.mm.business.widgets.dialogs

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.R

/** 确认找回该微信所绑定的账号：取消只关闭，“确认”关闭后交给监听者。 */
class RebindDialog(context: Context, private var okListener: OnBtnClickListener) : AlertDialog(context, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun commit(content: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping outside does not close it, so the confirm button is the only way to reach the
        // listener.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_rebind)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Dismissed first, so the listener already sees the dialog closed when commit runs.
            dismiss()
            okListener.commit("确认")
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Clearing FLAG_ALT_FOCUSABLE_IM restores the window's normal soft-keyboard focus
            // behaviour. Any failure while changing the window is only logged and does not stop
            // the dialog.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }
}
