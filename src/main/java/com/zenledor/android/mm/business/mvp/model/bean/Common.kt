/*
 * Immutable holder for fourteen non-null string settings, including several URLs, invite text and
 * the inline-noted resource paths; even the exchange amount is kept as a String.
 */
package com.zenledor.android.mm.business.mvp.model.bean

data class Common(
        val boxUrl: String,
        val couponUrl: String,
        val inviteContent: String,
        val newsUrl: String,
        val qqCSR: String,
        val tuiaUrl: String,
        val welfareUrl: String,
        val wxCSR: String,
        val crossword: String,//每日填字网络资源包
        val home: String,//首页网络资源包
        val survey: String,//咸蛋问卷下载地址
        val exchangeGold: String,//大转盘金币兑换金额
        val blackWord: String,//系统屏蔽词
        val shareURL: String)//分享地址
