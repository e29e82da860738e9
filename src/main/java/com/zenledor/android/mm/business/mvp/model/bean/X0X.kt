package com.zenledor.android.mm.business.mvp.model.bean

import java.io.Serializable

/**
 * 新手任务表格的item
 */
data class X0X(val adid: Int,
              val awardgroup: Int,
              val description: String,//描述文本
              val itype: Int//任务类型
) : Serializable
