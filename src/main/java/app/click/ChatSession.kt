package app.click

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web container's page client: tells the screen each page it opens and each page that fails,
 * and, when the screen has a web auth URL and a token, signs the pages in by a session cookie on
 * that URL before the first page loads.
 */
class ChatSession(
    private val activity: Activity,
    private val webAuthUrl: String?,
    private val token: String?,
    private val sessionToken: String,
    private val headers: Map<String, String>?,
    private val listener: BukuWebViewClientListener,
) : WebViewClient() {

    interface BukuWebViewClientListener {
        fun setPageUrl(url: String)
        fun showError2(isError: Boolean, reason: String)
        fun showMessage(string: String, type: String)
        fun showToast(message: String)
        fun refreshSession()
        fun getBookIdCallBack(bookId: String?)
        fun onFetchFeatureFailure()
    }

    init {
        if (webAuthUrl != null && token != null) {
            CookieManager.getInstance().setCookie(webAuthUrl, "token=$token")
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.setPageUrl(url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) listener.showError2(true, error.description.toString())
    }
}
