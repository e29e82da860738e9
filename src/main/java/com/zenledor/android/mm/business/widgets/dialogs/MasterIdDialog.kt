/*
 * Shows the bound master ID from a UserInfo, with one confirm button that dismisses the dialog.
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
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo

/** 显示已绑定的师傅ID，fillData 需在 show() 之后调用。 */
class MasterIdDialog(context: Context) : AlertDialog(context, R.style.dialog_transparent) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_master_id)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        try {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            // Centres the window. Errors are only logged.
            window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * The views exist only after onCreate has set the content, which show() triggers. Called
     * before show(), the lookup finds nothing and setting the text throws.
     */
    fun fillData(info: UserInfo) {
        findViewById<TextView>(R.id.tv_master_id).text = info.masterId
    }
}
