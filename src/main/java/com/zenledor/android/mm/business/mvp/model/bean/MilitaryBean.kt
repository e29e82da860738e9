package com.zenledor.android.mm.business.mvp.model.bean

/** 闯关战绩，/api/checkpoint/user/record */
class MilitaryBean
