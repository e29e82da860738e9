/*
 * Shows a reward dialog owned by the given activity, with a title and the income after a plus
 * sign; its only button dismisses it. Title and income live in fields so that resetData can
 * replace them at any time. onStart writes them to the views on every show, and resetData writes
 * them at once only when the dialog is already showing.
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

/** 任务完成奖励：显示标题和 +收益，resetData 可在显示前后更新。 */
class TaskCompleteDialog(activity: Activity, title: String, income: String?) : AlertDialog(activity, R.style.dialog_transparent) {

    /**
     * Mutable so that one dialog instance can be reused for a newer reward. onStart reads these
     * fields each time the dialog is shown.
     */
    private var mTitle = title
    private var mIncome = income

    init {
        setOwnerActivity(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_complete)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        try {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            LogUtil.e(e)
        }
        showTexts()
    }

    fun resetData(title: String, income: String?) {
        mTitle = title
        mIncome = income
        // When the dialog is not showing, only the fields change. The next onStart writes them,
        // after onCreate has set the content view that showTexts looks up.
        if (isShowing) showTexts()
    }

    // An empty title leaves the layout's hint "任务完成" visible.
    private fun showTexts() {
        findViewById<TextView>(R.id.tv_title).text = mTitle
        // A null income shows just "+". For example, income "0.5" gives "+0.5".
        findViewById<TextView>(R.id.tv_income).text = "+${mIncome ?: ""}"
    }
}
