/*
 * Shows a web page in a WebView and swaps between the loading, page, no-internet and
 * connection-error layouts as the load goes on. The is_invoice_payable intent extra picks the page
 * variant, and that choice drives both the session cookies and the address that is loaded.
 * Cookies, JavaScript and a bridge object are set up before the page loads. The WebViewClient
 * callbacks then switch layouts, and hasLoadError keeps a failed main-frame load on its error
 * view.
 */
package com.seldeno.android.ui.invoice.ui

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.click.ClickHandler
import com.tokoko.and.R
import databinding.ActivityInvoiceAnalyticsWebviewBinding
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.callbacks.StoreSession
import app.webview.WebBridge
import java.lang.ref.WeakReference

class InvoiceAnalyticsWebviewActivity : AppCompatActivity(R.layout.activity_invoice_analytics_webview),
  WebBridge.WebBridgeCallback, KoinComponent {

  private lateinit var binding: ActivityInvoiceAnalyticsWebviewBinding

  /**
   * Set once in onCreate; true selects the payable section for both the cookies and the page.
   */
  private var isPayable = false
  /**
   * Set by a main-frame load failure so that onPageFinished, which still fires afterwards, leaves
   * the error layout in place.
   */
  private var hasLoadError = false
  companion object {
    // The value the merged click listener (ClickHandler) reads for this screen.
    const val defaultValue = 0

    /**
     * Lives in the companion, so it takes the activity to reach its binding; it hides the loading,
     * page and offline views before showing the connection error.
     */
    fun showErrorConnection(activity: InvoiceAnalyticsWebviewActivity) {
      activity.binding.loading.gone()
      activity.binding.webView.gone()
      activity.binding.layoutNoInternet.root.gone()
      activity.binding.layoutErrorConnection.root.show()
    }
  }

  private val preferences by inject<StoreSession>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityInvoiceAnalyticsWebviewBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // A missing intent and a missing extra both give false, which selects the default page.
    isPayable = this.intent?.getBooleanExtra("is_invoice_payable",  false) ?: false

    binding.loading.show()
    binding.toolbar.setNavigationOnClickListener(ClickHandler(this))

    val helper = Utility()
    val cookie = if (isPayable) "https://web.store.example/?platform=android&section=pengeluaran" else "https://web.store.example/?platform=android"
    // Cookies for the chosen page are taken from the session and set before any load starts.
    helper.setWebCookies(cookie, CookieManager.getInstance(), preferences)
    val setting = binding.webView.settings

    setting.javaScriptEnabled = true
    setting.domStorageEnabled = true
    // Page scripts reach WebBridge under the name BukuWebContainer, and it forwards their calls to
    // this activity's callback methods below.
    binding.webView.addJavascriptInterface(WebBridge(WeakReference(this) , this),"BukuWebContainer")
    binding.webView.evaluateJavascript("javascript:BukuWebContainer.getStoreData()", null)

    // When the device is offline at start, nothing is loaded and only the no-internet layout is
    // shown.
    if (Utility().isNetworkConnected()) {
      showWebView()
      binding.webView.loadUrl(if (!isPayable) "https://web.store.example/?platform=android" else "https://web.store.example/?platform=android&section=pengeluaran")
    } else {
      showNoInternet()
    }

    binding.webView.webViewClient = object : WebViewClient() {

      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.loading.gone()
        if (!hasLoadError) showWebView()
      }

      override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // The != false test counts a null request as main frame; subresource errors skip the flag
        // but still switch the layout below.
        if (request?.isForMainFrame != false) hasLoadError = true
        // Being connected at error time means the page failed for another reason, so the
        // connection-error view is shown instead of the offline one.
        if (Utility().isNetworkConnected()) {
          showErrorConnection(this@InvoiceAnalyticsWebviewActivity)

        } else {
          showNoInternet()
        }

        super.onReceivedError(view, request, error)
      }

      override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (request?.isForMainFrame != false) hasLoadError = true
        if (Utility().isNetworkConnected()) {
          showErrorConnection(this@InvoiceAnalyticsWebviewActivity)

        } else {
          showNoInternet()
        }
        super.onReceivedHttpError(view, request, errorResponse)
      }

    }

  }

  fun showNoInternet() {
    binding.loading.gone()
    binding.webView.gone()
    binding.layoutErrorConnection.root.gone()
    binding.layoutNoInternet.root.show()
    // The retry button is hidden, so this layout offers no way to reload.
    binding.layoutNoInternet.btnTryAgain.gone()
  }

  fun showWebView() {
    // Loading is not hidden here; onPageFinished or the error layouts hide it.
    binding.webView.show()
    binding.layoutErrorConnection.root.gone()
    binding.layoutNoInternet.root.gone()
  }

  override fun onOpenCamera(existingFile: String) {
  }

  override fun onError(show: Boolean, message: String?) {
    // A message arrives with every call, but it is shown only when show is true.
    if (show) {
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
  }

  override fun onClose() {
  }

  override fun onPaymentActivation(message: String) {
  }

  override fun onBackPressed2() {
    // Ignored while the activity is finishing, so a bridge request cannot repeat the back
    // handling.
    if (!isFinishing) {
      onBackPressed()
    }
  }

}
