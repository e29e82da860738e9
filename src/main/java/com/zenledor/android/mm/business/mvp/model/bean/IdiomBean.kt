package com.zenledor.android.mm.business.mvp.model.bean

/** 成语接龙，/api/idiom */
class IdiomBean
