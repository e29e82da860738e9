package com.zenledor.android.mm.business.mvp.model.bean

/** 刮刮卡列表，/api/scratch */
class ScartchBean
