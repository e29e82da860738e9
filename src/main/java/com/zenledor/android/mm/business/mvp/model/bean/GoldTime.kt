package com.zenledor.android.mm.business.mvp.model.bean

/** CommonConfig 的 goldTime 段；本切片不读它的字段 */
class GoldTime
