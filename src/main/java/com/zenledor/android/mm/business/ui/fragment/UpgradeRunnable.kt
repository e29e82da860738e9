/*
 * Posted as a Runnable to show the update dialog on a MineFragment's activity. If the fragment is
 * no longer attached to an activity, it does nothing.
 */
package com.zenledor.android.mm.business.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.mvp.model.bean.VersionConfig
import com.zenledor.android.mm.business.widgets.dialogs.CheckUpdateDialog

/**
 * 显示升级对话框："升级"用浏览器打开下载地址；"关闭"/"取消"时对话框已自行关闭
 */
class UpgradeRunnable(private val fragment: MineFragment, private val versionConfig: VersionConfig) : Runnable {

    override fun run() {
        val activity = fragment.activity ?: return
        val dialog = CheckUpdateDialog(activity, object : CheckUpdateDialog.OnBtnClickListener {
            override fun commit(content: String) {
                val url = versionConfig.downloadUrl
                // Only the "升级" button with a non-empty download URL opens a browser. Any other
                // content, or a null or empty URL, ends with no action.
                if (content == "升级" && !url.isNullOrEmpty()) {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        LogUtil.e(e)
                    }
                }
            }
        })
        dialog.show()
        dialog.fillData(versionConfig)
    }
}
