/*
 * Spinner-only dialog on the transparent theme. Outside taps do not close it, but setCancelable is
 * left at its default, so the back key still cancels it.
 */
package com.zenledor.android.mm.business.widgets.dialogs

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import com.zenledor.android.mm.business.R

/** 加载中：只有一个转圈，点外面不关闭。 */
class LoadingDialog(context: Context) : AlertDialog(context, R.style.dialog_transparent) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_loading)
    }
}
