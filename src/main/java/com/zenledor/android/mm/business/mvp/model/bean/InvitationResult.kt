package com.zenledor.android.mm.business.mvp.model.bean

/** 邀请奖励，/api/user/income/share */
class InvitationResult
