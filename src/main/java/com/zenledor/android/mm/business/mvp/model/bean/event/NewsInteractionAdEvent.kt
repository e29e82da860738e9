package com.zenledor.android.mm.business.mvp.model.bean.event

/** 新闻页插屏广告是否展示 */
class NewsInteractionAdEvent(val isShow: Boolean)
