/*
 * Binds a phone number in two steps that the listener carries out. The send-code button passes the
 * trimmed phone so a verification code can be requested. Confirm passes phone and code once both
 * are non-empty. The dialog never closes itself, so the caller dismisses it when binding succeeds.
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

/** 绑定手机号：先获取验证码，再提交手机号和验证码，由调用方在成功后关闭。 */
class PhoneBindDialog(context: Context, private var okListener: OnBtnClickListener) : AlertDialog(context, R.style.dialog_transparent) {

    interface OnBtnClickListener {
        fun sendVerifyCode(phone: String)
        fun commit(phone: String, code: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_phone_bind)
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            // Each button re-reads the phone field, so the number sent on confirm can differ from
            // the one the code was requested for.
            val phone = phone()
            if (phone.isEmpty()) ToastUtil.showToast("请输入手机号") else okListener.sendVerifyCode(phone)
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val phone = phone()
            val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
            // The phone is checked first, then the code, and only the toast for the first empty
            // field is shown.
            when {
                phone.isEmpty() -> ToastUtil.showToast("请输入手机号")
                code.isEmpty() -> ToastUtil.showToast("请输入验证码")
                else -> okListener.commit(phone, code)
            }
        }
    }

    /**
     * Trims whitespace, so a field holding only spaces is treated as empty.
     */
    private fun phone() = findViewById<EditText>(R.id.et_phone).text.toString().trim()

    override fun onStart() {
        super.onStart()
        try {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the phone and code
            // fields.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }
}
