package com.zenledor.android.mm.business.mvp.model.bean

/** 成语接龙奖励，/api/gold/crossword */
class IdiomResultBean
