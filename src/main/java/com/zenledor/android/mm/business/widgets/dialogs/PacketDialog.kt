/*
 * Shows a red-packet amount in yuan, formatted by ConvertUtil.keepThirdSmallPoint. A null activity
 * throws at construction because of the !! in the constructor.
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
import com.zenledor.android.mm.business.utils.ConvertUtil

/** 红包金额结果，“关闭”关闭后交给监听者；fillData 需在 show() 之后调用。 */
class PacketDialog(activity: Activity?, private var okListener: OnBtnClickListener) : AlertDialog(activity!!, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun commit(content: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps are both disabled, so the close button is the only way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_packet)
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dismiss()
            // Dismissed before commit, so the listener always receives "关闭" with the dialog
            // already closed.
            okListener.commit("关闭")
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

    fun fillData(amount: Double) {
        // Rounds half up to three decimals. For example, 1.2345 shows as "1.235元" and 0.19999
        // shows as "0.2元".
        findViewById<TextView>(R.id.tv_amount).text = "${ConvertUtil.keepThirdSmallPoint(amount)}元"
    }
}
