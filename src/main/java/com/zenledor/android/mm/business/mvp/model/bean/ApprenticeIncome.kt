package com.zenledor.android.mm.business.mvp.model.bean

/** 徒弟收益，/api/user/income/invite */
class ApprenticeIncome
