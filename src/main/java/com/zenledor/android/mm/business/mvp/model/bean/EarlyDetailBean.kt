package com.zenledor.android.mm.business.mvp.model.bean

/** 闯关详情，/api/checkpoint/info */
class EarlyDetailBean
