package com.fenvetia.xz.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * 微信回调
 *
 */
class WXEntryActivity : WXCallbackActivity()
