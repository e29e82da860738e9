package com.zenledor.android.mm.business.mvp.model.bean

/** 提现记录，/api/withdraw/list */
class WithdrawRecord
