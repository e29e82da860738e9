/*
 * Sends task progress reports to the server and keeps the latest successful result in
 * BusinessConstants.uploadResultBean, where other code can read it.
 */
package com.zenledor.android.mm.business.utils

import com.zenledor.android.common.net.RequestManager
import com.zenledor.android.common.util.LogUtil
import com.zenledor.android.mm.business.core.BusinessConstants
import com.zenledor.android.mm.business.net.RequestUtil
import com.zenledor.android.mm.business.net.api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 广告/任务数据上报
 */
object AdUtil {

    /** 首页与我的页面的幕帘广告地址 */
    const val homeAndMineFrameUrl = BusinessConstants.HOME_FRAME_AD_URL_DM

    /** 上报任务进度（step），成功结果存入 BusinessConstants.uploadResultBean */
    fun uploadTaskInfo(source: String?, subtype: String?, step: Int, adid: String?, adname: String?) {
        val body = RequestUtil.jsonBody("source" to source, "subtype" to subtype, "step" to step, "adid" to adid, "adname" to adname)
        // The request runs on the io scheduler and its result is handled on the main thread. The
        // subscription is not kept, so it cannot be cancelled. An unsuccessful response only logs
        // its message and leaves uploadResultBean unchanged.
        RequestManager.create(ApiService::class.java).adUpload(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.isSuccess()) BusinessConstants.uploadResultBean = it.data else LogUtil.i("adUpload: ${it.msg}") },
                { LogUtil.e(it) })
    }
}
