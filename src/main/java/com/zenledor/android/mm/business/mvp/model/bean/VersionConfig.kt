package com.zenledor.android.mm.business.mvp.model.bean

/** 版本信息：下载地址、更新说明，enforce == 1 为强制更新 */
data class VersionConfig(val downloadUrl: String? = null, val content: String? = null, val enforce: Int = 0)
