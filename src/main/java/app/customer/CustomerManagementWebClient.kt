/*
 * Drives the customer-management fragment's web view by showing or hiding the loader, error layout
 * and title as pages load, and sends WhatsApp links out to another app. The loadFailed flag
 * carries state between callbacks: each page start clears it, a main-frame error sets it, and the
 * finish callback reads it so that a failed load keeps its error layout on screen.
 */
package app.customer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.tokoko.and.R
import com.seldeno.android.ui.customer_management.CustomerManagementWebFragment
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class CustomerManagementWebClient(private val fragment:CustomerManagementWebFragment): WebViewClient() {

    /**
     * Only main-frame errors set this flag, and onPageStarted clears it again.
     */
    private var loadFailed = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Clearing here lets a retry after a failed load hide the error layout once it finishes.
        loadFailed = false
    }

    /**
     * Every finished load hides the loader, hides the error layout unless the load failed, and sets the title from isVendor.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.binding.loading.gone()
        if (!loadFailed) fragment.binding.layoutErrorConnection.root.gone()
        // The add-contacts view is shown even when the load failed.
        fragment.binding.clAddContacts.show()
        if (fragment.isVendor) {
            fragment.binding.titleText.text=fragment.getString(R.string.add_vendor)
        } else {
            fragment.binding.titleText.text=fragment.getString(R.string.add_customer)
        }
    }
    /**
     * A main-frame load error hides the whole web view and shows the connection error layout.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Sub-resource failures such as images are ignored; a null request is treated as a
        // main-frame error.
        if (request?.isForMainFrame == false) return
        loadFailed = true
        fragment.binding.loading.gone()
        fragment.binding.webView.gone()
        fragment.binding.layoutErrorConnection.root.show()
    }
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // With a null request this becomes the text "null", which fails the check below and falls
        // through to normal loading.
        val url = request?.url.toString()
        // WhatsApp links are handed to an external app instead of the web view
        if (url.contains("api.whatsapp.com")) {
            val context = fragment.requireContext()
            try {
                val sendIntent: Intent = Intent(Intent.ACTION_VIEW).apply {
                    type = "text/plain"
                    // Needed because the activity is started from a context that may not be an
                    // activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse(url)
                }
                context.startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    R.string.whatsapp_not_found,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Returning true stops the web view from loading the link itself, whether or not an
            // app was found.
            return true
        }
        // Every other URL loads normally inside the web view.
        return false
    }

}
