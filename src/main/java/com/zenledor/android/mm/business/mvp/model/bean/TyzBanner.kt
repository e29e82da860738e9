package com.zenledor.android.mm.business.mvp.model.bean

/** 轮播图，/api/banner/list */
class TyzBanner
