/*
 * Collects an Alipay account and a real name. Confirm checks both trimmed fields in order, account
 * first, and only then passes them to the listener. The dialog stays open, so the caller must
 * dismiss it after its own request succeeds.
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

/** 绑定支付宝：账号和姓名都填了才交给监听者，由调用方在成功后关闭。 */
class AlipayBindDialog(context: Context, private var okListener: OnBtnClickListener) : AlertDialog(context, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun commit(account: String, name: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taps outside are ignored, but the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_alipay_bind)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Trimmed, so input made only of spaces counts as empty.
            val account = findViewById<EditText>(R.id.et_account).text.toString().trim()
            val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
            when {
                account.isEmpty() -> ToastUtil.showToast("请输入支付宝账号")
                name.isEmpty() -> ToastUtil.showToast("请输入真实姓名")
                else -> okListener.commit(account, name)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditText fields
            // inside this AlertDialog.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }
}
