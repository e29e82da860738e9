package com.zenledor.android.mm.business.mvp.model.bean.event

/** 首页插屏广告是否展示 */
class HomeInteractionAdEvent(val isShow: Boolean)
