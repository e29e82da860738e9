package com.zenledor.android.mm.business.mvp.model.bean

/** 刮刮卡详情，/api/scratch/info */
class ScartchDetailBean
