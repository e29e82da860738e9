/*
 * Logs in again synchronously to get a new token. It posts the login body to the same path that
 * ApiService.register uses and blocks on OkHttp's execute(). When the JSON reply holds a non-empty
 * data.token, it saves that token and clears the new-installer flag. It returns the raw body
 * string in every case.
 */
package com.zenledor.android.mm.business.net

import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.net.RequestManager
import com.zenledor.android.mm.business.net.api.ApiService
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

object TokenManager {

    /**
     * Declared so that Java callers see the IOException that the blocking execute() call raises on
     * network failure.
     */
    @Throws(IOException::class)
    fun refreshToken(): String {
        //拿到需要的请求参数requestBody
        val requestBody = RequestUtil.generateLoginRequestBody()
        val request = Request.Builder()
                .url(RequestManager.baseUrl + ApiService.LOGIN_URL)
                .post(requestBody)
                .build()

        //发起同步请求
        val response = RequestManager.okHttpClient.newCall(request).execute()
        // A null body becomes an empty string, which skips all parsing and is returned unchanged.
        val responseBodyStr = response.body?.string() ?: ""

        if (responseBodyStr.isNotEmpty()) {
            //将返回的response转为Json对象
            val responseBodyJson = JSONObject(responseBodyStr)
            if (responseBodyJson.has("data")) {
                val dataJson = responseBodyJson.getJSONObject("data")
                if (dataJson.has("token")) {
                    val refreshToken = dataJson.getString("token")
                    if (refreshToken.isNotEmpty()) {
                        //保存新的token，以及接下来的请求不必再走这一步新建用户
                        SharedPreUtil.putString("key_token", refreshToken)
                        SharedPreUtil.putBoolean("new_installer", false)

                    }
                }
            }
        }
        return responseBodyStr
    }
}
