/*
 * Groups one configuration result: a Common block, other nullable sections, a non-null AdConfig
 * list and three Boolean flags.
 */
package com.zenledor.android.mm.business.mvp.model.bean

import com.zenledor.android.thirdparties.ad.AdConfig

/**
 * The valid flag defaults to true when omitted; each section may be null, so readers must check
 * it.
 */
data class CommonConfig(
        val common: Common?,
        val market: Market?,
        val adsense: List<AdConfig>,
        val exchange: Exchange?,
        val one: One?,
        val timing: Timing?,
        val goldTime: GoldTime?,
        val version: VersionConfig?,
        val fresh: Boolean,
        val displayVideo: Boolean,//是否展示视频广告
        val valid: Boolean = true)
