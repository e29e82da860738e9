/*
 * Holds the chosen server base address, preference key names and a mutable external IP string.
 * BASE_URL is fixed at compile time to one of two private addresses, and the environment checks
 * compare against it. cacheDir reads CommonApp.context when the object initializes, so that
 * context must exist first.
 */
package com.zenledor.android.common.core

/**
 * 公共常量管理，包含URL、Token携带等常量
 */
object CommonConstants {

    /**
     * 测试环境
     */
    private const val TEST_URL = "http://203.0.113.10:81"

    /**
     * 正式环境
     */
    private const val PROD_URL = "https://api.app.example"

    /**
     * 当前页面基本访问路径地址
     */
    const val BASE_URL = PROD_URL

    /**
     * 信息模块路径
     */
    const val NEWS_URL = "http://news.feed.example/news-api/api/htt"

    /**
     * 当前用户、公共Token
     */
    const val KEY_TOKEN = "key_token"

    /**
     * 当前用户的JPush通信id
     */
    const val KEY_JP_REGISTRATION_ID = "key_jp_registrationId"

    /**
     * 外网IP地址
     */
    var sOutNetIPAddress: String = ""


    /**
     * 判断当前环境是否为开发环境
     */
    fun isTestEnvironment(): Boolean {
        // Returns false with the current BASE_URL setting.
        return BASE_URL == TEST_URL
    }

    /**
     * 判断当前环境是否为生产环境
     */
    fun isProductEnvironment(): Boolean {
        // Returns true with the current BASE_URL setting.
        return BASE_URL == PROD_URL
    }

    /**
     * 当前应用FM缓存文件夹地址
     */
    val cacheDir: String = CommonApp.context.cacheDir.absolutePath

}
