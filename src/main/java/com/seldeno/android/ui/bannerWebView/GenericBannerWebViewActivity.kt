/*
 * Shows the page named by the "WEB_LINK" extra in a WebView with JavaScript enabled. The binding
 * is assembled by hand from the views of the web_page layout. Toolbar navigation goes to
 * KycClickHandler, and page navigation is routed through BannerWebViewClient, which holds this
 * activity.
 */
package com.seldeno.android.ui.bannerWebView

import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.KycClickHandler
import app.ui.binding.WebPageBinding
import app.webview.BannerWebViewClient
import com.google.android.material.appbar.MaterialToolbar
import com.tokoko.and.R

/**
 * A banner's web page ("WEB_LINK") inside the app; links to the app's own scheme open the app's
 * screens instead (BannerWebViewClient).
 */
class GenericBannerWebViewActivity : AppCompatActivity() {
    lateinit var binding: WebPageBinding
    var serviceRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.web_page, null) as ConstraintLayout
        binding = WebPageBinding(
            root,
            root.findViewById<ProgressBar>(R.id.progressBar),
            root.findViewById<MaterialToolbar>(R.id.toolbar),
            root.findViewById<WebView>(R.id.webView),
            0
        )
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(KycClickHandler(this))
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = BannerWebViewClient(this)
        // Without the extra nothing is loaded and the page stays blank.
        intent?.getStringExtra("WEB_LINK")?.let { binding.webView.loadUrl(it) }
    }

    fun closeWebView() = finish()

    companion object {
        const val ID = 0
    }
}
