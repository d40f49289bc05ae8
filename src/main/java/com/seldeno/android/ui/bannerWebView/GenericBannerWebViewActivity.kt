package com.seldeno.android.ui.bannerWebView

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WebPageBinding
import app.webview.BannerWebViewClient
import com.tokoko.and.R

/**
 * A banner or link opened inside the app (openInBrowser with showInParentActivity): the page of
 * the WEB_LINK extra in a web view; app links on it go to the home screen (BannerWebViewClient).
 */
class GenericBannerWebViewActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val ID = 0
    }

    lateinit var binding: WebPageBinding
    var serviceRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_banner_web_view, null) as ConstraintLayout
        binding = WebPageBinding(root, root.findViewById(R.id.loading), root.findViewById(R.id.toolbar), root.findViewById(R.id.webView), 0)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { closeWebView() }
        binding.webView.webViewClient = BannerWebViewClient(this)
        binding.webView.loadUrl(intent.getStringExtra("WEB_LINK").orEmpty())
    }

    fun closeWebView() = finish()
}
