package com.zenledor.android.mm.business.mvp.model.bean

/**
 *  FAQ
 */
data class CommonQuestion(var weight: Int = 0, var title: String = "", var content: String = "")
