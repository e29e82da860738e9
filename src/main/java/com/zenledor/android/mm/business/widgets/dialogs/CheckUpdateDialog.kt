/*
 * Shows a centered update prompt whose buttons depend on the VersionConfig given to fillData.
 * fillData must run after the dialog is shown, because it reads views through synthetic properties
 * and findViewById. Back presses and outside taps do nothing, so the buttons set up in fillData
 * are the only way to close it. Each button dismisses first and then passes a fixed string to the
 * listener.
 */
package com.zenledor.android.mm.business.widgets.dialogs

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.mvp.model.bean.VersionConfig
import kotlinx.android.synthetic.main.layout_check_update_dialog.*

class CheckUpdateDialog(context: Context, private var okListener: OnBtnClickListener) : AlertDialog(context, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun commit(content: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.layout_check_update_dialog)
    }

    override fun onStart() {
        super.onStart()
        try {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets an input method interact with the window; the
            // try block logs any failure instead of letting onStart throw.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    fun fillData(versionConfig: VersionConfig) {
        tv_content.text = versionConfig.content
        // enforce == 1 gives a cancel/confirm pair reporting "关闭" or "升级". Any other value,
        // including 0, gives a close icon reporting "取消" and a single update button that also
        // reports "升级". Listeners are set here, so calling fillData again replaces them.
        if (versionConfig.enforce == 1) {
            tv_cancel.visibility = View.VISIBLE
            tv_confirm.visibility = View.VISIBLE
            tv_update.visibility = View.GONE
            image_close.visibility = View.GONE
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                dismiss()
                okListener.commit("关闭")
            }
            findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                dismiss()
                okListener.commit("升级")
            }
        } else {
            tv_cancel.visibility = View.GONE
            tv_confirm.visibility = View.GONE
            tv_update.visibility = View.VISIBLE
            image_close.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.image_close).setOnClickListener {
                dismiss()
                okListener.commit("取消")
            }
            findViewById<TextView>(R.id.tv_update).setOnClickListener {
                dismiss()
                okListener.commit("升级")
            }
        }
    }
}
