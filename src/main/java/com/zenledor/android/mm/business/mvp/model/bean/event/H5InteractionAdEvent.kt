package com.zenledor.android.mm.business.mvp.model.bean.event

/** H5 页插屏广告是否展示 */
class H5InteractionAdEvent(val isShow: Boolean)
