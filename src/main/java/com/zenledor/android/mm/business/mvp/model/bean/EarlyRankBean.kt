package com.zenledor.android.mm.business.mvp.model.bean

/** 闯关排行，/api/pool/ranking */
class EarlyRankBean
