/*
 * Runs a banner WebView for its host activity: the activity's progress bar shows when a page
 * starts and hides when the page finishes or fails. Every navigation is intercepted. Links with
 * the app's custom scheme open HomeScreen with the query removed, and any other link is loaded in
 * the same WebView.
 */
package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.bannerWebView.GenericBannerWebViewActivity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class BannerWebViewClient(private val activity: GenericBannerWebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.progressBar.gone()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.binding.progressBar.show()
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        activity.binding.progressBar.gone()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        val deepLinkInputUrl = request?.url.toString()
        if (deepLinkInputUrl.startsWith("tokoko://")) {
            // Only the text before the first "?" is kept, so a link carrying a query string
            // reaches HomeScreen as its bare path.
            val finalUrl = Uri.parse(deepLinkInputUrl).toString().split("?")
            val intent = Intent(activity, HomeScreen::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The second assignment ORs in SINGLE_TOP, so NEW_TASK from the line above is
                // kept.
                flags = flags or Intent.FLAG_ACTIVITY_SINGLE_TOP
                data = Uri.parse(finalUrl[0])
            }
            activity.startActivity(intent, null)
        } else {
            activity.binding.webView.loadUrl(deepLinkInputUrl)
        }
        // Returning true tells the WebView this method handled the request, and the else branch
        // does the load itself through loadUrl.
        return true
    }
}
