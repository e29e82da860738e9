/*
 * Builds JSON request bodies with Gson. The login body identifies the device by OAID, falls back
 * to the Android ID, and adds the push registration id and app version.
 */
package com.zenledor.android.mm.business.net

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PhoneUtils
import com.google.gson.Gson
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.core.CommonConstants
import com.zenledor.android.mm.business.core.BusinessConstants
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 请求体构建
 */
object RequestUtil {

    /**
     * 设备登录（注册）请求体：设备以oaid识别，没有时用Android id
     */
    fun generateLoginRequestBody(): RequestBody {
        val androidId = DeviceUtils.getAndroidID()
        return jsonBody(
            "deviceId" to BusinessConstants.msaoaid.ifEmpty { androidId },
            "imei" to try { PhoneUtils.getIMEI() } catch (e: SecurityException) { "" },
            "androidId" to androidId,
            "oaid" to BusinessConstants.msaoaid,
            "registrationId" to SharedPreUtil.getString(CommonConstants.KEY_JP_REGISTRATION_ID),
            "version" to AppUtils.getAppVersionName()
        )
    }

    /**
     * Each pair becomes one JSON field and a later duplicate key overwrites an earlier one; with
     * no pairs the body is {}.
     */
    fun jsonBody(vararg pairs: Pair<String, Any?>): RequestBody =
        Gson().toJson(mapOf(*pairs)).toRequestBody("application/json; charset=utf-8".toMediaType())
}
