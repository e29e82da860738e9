/*
 * Shows a centered agreement prompt with two underlined links and accept/decline buttons, all
 * wired once in onCreate; back and outside taps cannot close it. The links open a web page through
 * an ARouter route and leave the dialog open. Accepting records a flag in shared preferences and
 * declining does not; either one then dismisses the dialog and passes a fixed string to the
 * listener.
 */
package com.zenledor.android.mm.business.widgets.dialogs

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.R

class GuideDialog(context: Context, private var okListener: OnBtnClickListener) : AlertDialog(context, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun commit(content: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_guide)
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

    override fun dismiss() {
        super.dismiss()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_protocol).apply {
            paint.apply {
                // Assigning flags replaces every paint flag with underline alone, so anti-aliasing
                // is switched back on right after.
                flags = Paint.UNDERLINE_TEXT_FLAG
                isAntiAlias = true
            }
            setOnClickListener {
                // The page address goes as the string extra "web_fragment_url_key", and navigation
                // starts from the dialog's context.
                ARouter.getInstance().build("/business/WebActivity")
                        .withString("web_fragment_url_key", "http://cdn.app.example/antyz/static-page/agreement/user-agreement-parttime.html")
                        .navigation(this@GuideDialog.context)
            }
        }
        findViewById<TextView>(R.id.tv_privacy).apply {
            paint.apply {
                flags = Paint.UNDERLINE_TEXT_FLAG
                isAntiAlias = true
            }
            setOnClickListener {
                ARouter.getInstance().build("/business/WebActivity")
                        .withString("web_fragment_url_key", "http://cdn.app.example/antyz/static-page/agreement/privacy-policy-parttime.html")
                        .navigation(this@GuideDialog.context)
            }
        }

        // The dialog is dismissed before the preference write and the callback, so the listener
        // runs with it already closed.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
            // Written only on accept, so a decline leaves any earlier value of "protocol_display"
            // unchanged.
            SharedPreUtil.putString("protocol_display", "1")
            okListener.commit("知道了")
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            okListener.commit("取消")
        }
    }
}
