package com.zenledor.android.mm.business.mvp.model.bean

/** 闯关历史，/api/checkpoint/user/history */
class EarlyNumberBean
