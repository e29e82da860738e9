package com.zenledor.android.common.async.io.sp

import android.content.Context
import android.content.SharedPreferences

import com.zenledor.android.common.core.CommonApp

import java.util.LinkedHashSet

/**
 * SharedPreferences工具类，包含读、写操作。
 */
object SharedPreUtil {

    /**
     * 获得SharedPreferences文件操作实例。
     *
     * @return 文件操作实例
     */
    private val instance: SharedPreferences
        get() = CommonApp.context.getSharedPreferences(SharePreConstants.BUSINESS_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * 清空所有键值
     */
    fun clearAll() {
        // apply() updates memory at once and writes to disk in the background, so none of these
        // writers report a failure.
        instance.edit().clear().apply()
    }

    /**
     * 写操作SharePreferences数据。
     *
     * @param key   键
     * @param value 值
     */
    fun putString(key: String, value: String = "") {
        instance.edit().putString(key, value).apply()
    }

    /**
     * 写操作SharePreferences数据。
     *
     * @param key   键
     * @param value 值
     */
    fun putInt(key: String, value: Int = 0) {
        instance.edit().putInt(key, value).apply()
    }

    /**
     * 写操作SharedPreferences数据。
     *
     * @param key   键
     * @param value 值
     */
    fun putLong(key: String, value: Long = 0) {
        instance.edit().putLong(key, value).apply()
    }

    /**
     * 写操作SharedPreferences数据。
     *
     * @param key   键
     * @param value 值
     */
    fun putBoolean(key: String, value: Boolean = false) {
        instance.edit().putBoolean(key, value).apply()
    }

    /**
     * Avoid changing the passed set after this call, because the stored value may share it.
     */
    fun putStringSet(key: String, value: Set<String>) {
        instance.edit().putStringSet(key, value).apply()
    }

    fun putFloat(key: String, value: Float = 0.0f) {
        instance.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        return instance.getFloat(key, defaultValue)
    }

    fun getStringSet(key: String): Set<String> {
        // A missing key gives an empty set. The returned set may be the stored instance, so copy
        // it before changing it.
        return instance.getStringSet(key, LinkedHashSet()) ?: LinkedHashSet()
    }

    /**
     * 获得String类型数据。
     *
     * @param key 键
     * @return 值
     */
    fun getString(key: String): String {
        // A missing key and a stored empty string both give "". Use the two-argument form to tell
        // them apart.
        return getString(key, "")
    }

    /**
     * 获得String类型数据。
     *
     * @param key 键
     * @return 值
     */
    fun getString(key: String, defaultValue: String): String {
        // The platform return type is nullable. The fallback keeps the result non-null.
        return instance.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * 获得int类型数据。
     *
     * @param key 键
     * @return 值
     */
    fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    /**
     * 获得int类型数据。
     *
     * @param key 键
     * @return 值
     */
    fun getInt(key: String, defaultValue: Int): Int {
        // Reading a key stored with a different type throws ClassCastException rather than
        // returning the default.
        return instance.getInt(key, defaultValue)
    }

    /**
     * 获得long类型数据。
     *
     * @param key 键
     * @return 值
     */
    fun getLong(key: String): Long {
        return getLong(key, 0)
    }

    /**
     * 获得long类型数据。
     *
     * @param key 键
     * @return 值
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return instance.getLong(key, defaultValue)
    }

    /**
     * 获取boolean类型数据。
     *
     * @param key 键
     * @return 值
     */
    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    /**
     * 获取boolean类型数据。
     *
     * @param key 键
     * @return 值
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return instance.getBoolean(key, defaultValue)
    }

}
