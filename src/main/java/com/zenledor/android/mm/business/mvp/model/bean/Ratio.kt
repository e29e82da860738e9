package com.zenledor.android.mm.business.mvp.model.bean

import java.io.Serializable

/** UserInfo 的比例段；随 UserInfo 序列化，本切片不读它的字段 */
class Ratio : Serializable
