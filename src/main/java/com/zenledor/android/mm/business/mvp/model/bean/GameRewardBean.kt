package com.zenledor.android.mm.business.mvp.model.bean

/** 游戏收入，/api/player/info */
class GameRewardBean
