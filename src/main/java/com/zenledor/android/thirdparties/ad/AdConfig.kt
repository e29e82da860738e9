package com.zenledor.android.thirdparties.ad

/** 全局配置 adsense 列表中的一项广告位配置；本切片不读它的字段 */
class AdConfig
