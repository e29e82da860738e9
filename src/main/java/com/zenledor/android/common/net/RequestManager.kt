/*
 * Supplies one shared OkHttpClient, which stamps the saved token on every request, and builds
 * Retrofit services on it with Gson and RxJava2 adapters.
 */
package com.zenledor.android.common.net

import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.core.CommonConstants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求管理：共用的OkHttpClient（携带当前Token）与Retrofit
 */
object RequestManager {

    /**
     * 接口地址：系统属性api.base.url优先，否则为CommonConstants.BASE_URL
     */
    val baseUrl: String
        get() = System.getProperty("api.base.url") ?: CommonConstants.BASE_URL

    /**
     * Built once on first use. The interceptor reads the token from SharedPreUtil for each
     * request, so a token saved later, such as after registration, is sent without rebuilding the
     * client. header replaces any token header the request already has.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .header("token", SharedPreUtil.getString(CommonConstants.KEY_TOKEN)).build())
            }
            .build()
    }

    /**
     * The base URL is read on every call, so a changed setting takes effect at once.
     */
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(service)
}
