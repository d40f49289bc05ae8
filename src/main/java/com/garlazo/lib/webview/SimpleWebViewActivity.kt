/*
 * Web view screen that reads its start URL and title from the "link" and "title" intent extras,
 * has no auth URL, ignores showError2 calls and reports video KYC as disabled.
 */
package com.garlazo.lib.webview

class SimpleWebViewActivity : WebViewActivity() {

    override fun getInitialUrl(): String? {
        return intent?.getStringExtra("link")
    }

    override fun getTitleText(): String? {
        return intent?.getStringExtra("title")
    }

    override fun getWebAuthUrl(): String? = null
    override fun showError2(isError: Boolean, reason: String) {}
    override fun isVideoKycEnabled(): Boolean = false
}
