/*
 * Envelope for every API reply; a missing code stays 0 and counts as success.
 */
package com.zenledor.android.common.net

/**
 * 接口返回的统一结构，code为0表示成功
 */
data class BaseResponse<T>(val code: Int = 0, val msg: String = "", val data: T? = null) {
    fun isSuccess() = code == 0
}
