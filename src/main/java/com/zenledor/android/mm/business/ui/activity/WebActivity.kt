/*
 * Shows one page in a WebView with JavaScript enabled. The URL comes from the same extra key that
 * IntentUtil.openWebPageSimple fills in.
 */
package com.zenledor.android.mm.business.ui.activity

import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenledor.android.common.base.BaseActivity
import com.zenledor.android.mm.business.R
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 网页页面：打开 extra "web_fragment_url_key" 的地址，页内链接留在本页打开
 */
@Route(path = "/business/WebActivity")
class WebActivity : BaseActivity() {

    override fun getLayoutID(): Int = R.layout.activity_web

    override fun initView() {
        web_view.settings.javaScriptEnabled = true
        web_view.webViewClient = WebViewClient()
    }

    override fun initData() {
        // Without the extra, nothing is loaded and the page stays blank.
        intent.getStringExtra("web_fragment_url_key")?.let { web_view.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and closes the activity only when there is nothing
        // left to go back to.
        if (web_view.canGoBack()) web_view.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        web_view.destroy()
        super.onDestroy()
    }
}
