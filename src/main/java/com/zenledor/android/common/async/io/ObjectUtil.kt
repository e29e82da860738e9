/*
 * Turns a Serializable into single-line Base64 text and back through Java serialization, so
 * string2Object(object2String(x)) yields an equal copy.
 */
package com.zenledor.android.common.async.io

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 对象与字符串（Base64的Java序列化）互转，用于SharedPreferences存储
 */
object ObjectUtil {

    fun object2String(o: Serializable): String {
        val bytes = ByteArrayOutputStream()
        // use closes the stream, which flushes its buffered bytes into bytes before toByteArray
        // reads them.
        ObjectOutputStream(bytes).use { it.writeObject(o) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * 无法还原时返回null
     */
    fun string2Object(s: String): Any? = try {
        // Bad Base64, truncated data or a class missing at runtime all end in the catch.
        ObjectInputStream(ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP))).use { it.readObject() }
    } catch (e: Exception) {
        null
    }
}
