package com.zenledor.android.mm.business.mvp.model.bean

/** 新手红包，/api/money/newUser */
class NewerTaskPacketBean
