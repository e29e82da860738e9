/*
 * Carries one integer, vip_number, with value-based equality from the data class.
 */
package com.zenledor.android.mm.business.mvp.model.bean

data class Vip(val vip_number: Int)
