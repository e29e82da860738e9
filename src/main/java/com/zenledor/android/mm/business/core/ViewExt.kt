/*
 * Shortcuts for toasts and a loading dialog from activities and fragments; every toast goes
 * through the application context.
 */
package com.zenledor.android.mm.business.core

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.widget.Toast
import com.zenledor.android.mm.business.widgets.dialogs.LoadingDialog

/**
 * Toast与加载框的便捷函数
 */
fun showToast(context: Context, msg: String) {
    // The application context keeps the toast from holding a reference to the activity.
    Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
}

fun Activity.showToast(msg: String) = showToast(this, msg)

fun Fragment.showToast(msg: String) {
    // A fragment with no context, such as when it is detached, shows nothing.
    context?.let { showToast(it, msg) }
}

/**
 * requireActivity throws if the fragment is not attached; the caller keeps the dialog and later
 * passes it to hideLoading.
 */
fun Fragment.showLoading(): LoadingDialog = LoadingDialog(requireActivity()).apply { show() }

fun hideLoading(dialog: LoadingDialog?) {
    // Null or already hidden dialogs are ignored, so calling this twice is harmless.
    if (dialog?.isShowing == true) dialog.dismiss()
}
