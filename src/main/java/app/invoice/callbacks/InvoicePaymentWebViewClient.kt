/*
 * Ties the checkout web view's loading indicator to page events. The indicator shows when a page
 * starts and hides when the page finishes, when a load fails, or when a URL load is intercepted.
 */
package app.invoice.callbacks

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seldeno.android.ui.invoice.ui.InvoicePaymentCheckoutWebView
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class InvoicePaymentWebViewClient(val webView: InvoicePaymentCheckoutWebView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        webView.binding.loading.gone()
        // Returning false lets the WebView load the URL itself rather than the app handling it.
        return false
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.binding.loading.gone()
    }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webView.binding.loading.show()
    }
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Hiding the indicator here keeps it off after a failed load.
        webView.binding.loading.gone()
    }
}
