/*
 * Asks for an invitation code. Confirm trims the code and shows a toast when it is empty;
 * otherwise it closes the dialog before calling commit, so the listener runs with the dialog
 * already gone.
 */
package com.zenledor.android.mm.business.widgets.dialogs

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.common.util.ToastUtil
import com.zenledor.android.mm.business.R

/** 填写邀请码：空码只提示，否则关闭并交出邀请码。 */
class InvitationCodeBindDialog(context: Context, private var okListener: OnBtnClickListener) : AlertDialog(context, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun commit(content: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invitation_code_bind)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
            if (code.isEmpty()) {
                ToastUtil.showToast("请输入邀请码")
            } else {
                // Dismissing before commit means a failed request cannot be retried here; the
                // caller has to show the dialog again.
                dismiss()
                okListener.commit(code)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the keyboard come up for the code field.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }
}
