/*
 * Loads an invoice's checkout URL in a WebView with JavaScript and DOM storage turned on, and
 * turns every way out of the page into the same result. newIntent packs the URL and the invoice id
 * into extras. onCreate reads the URL back to load it. close() reads the invoice id back and
 * returns it with the status "CHECKOUT_CLOSED".
 */
package com.seldeno.android.ui.invoice.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.invoice.callbacks.InvoicePaymentWebViewClient
import com.google.android.material.appbar.MaterialToolbar
import com.tokoko.and.R

/**
 * The online payment page of an invoice (the checkout URL the payment service returned). Leaving
 * it hands the invoice id back, so the caller can show the invoice with its payment status.
 */
class InvoicePaymentCheckoutWebView : AppCompatActivity() {

    companion object {
        /**
         * These extra keys must match the ones that onCreate and close() read. A missing
         * checkout_url loads an empty string.
         */
        fun newIntent(context: Context, checkoutUrl: String, invoiceId: String, fromInvoiceDetail: Boolean): Intent =
            Intent(context, InvoicePaymentCheckoutWebView::class.java)
                .putExtra("checkout_url", checkoutUrl)
                .putExtra("invoice_id", invoiceId)
                .putExtra("from_invoice_detail", fromInvoiceDetail)
    }

    /** The page's views. */
    class Binding(activity: Activity) {
        val toolbar: MaterialToolbar = activity.findViewById(R.id.toolbar)
        val webView: WebView = activity.findViewById(R.id.webView)
        val loading: ProgressBar = activity.findViewById(R.id.loading)
    }

    lateinit var binding: Binding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_payment_checkout)
        binding = Binding(this)
        binding.toolbar.setNavigationOnClickListener { close() }
        // The back press and the toolbar arrow both end in close(), so the caller gets one result
        // whichever the user picks. The callback is bound to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = close()
        })
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = InvoicePaymentWebViewClient(this)
        binding.webView.loadUrl(intent.getStringExtra("checkout_url").orEmpty())
    }

    /**
     * The result code is RESULT_OK whether or not the payment went through, so the caller must
     * read UC_Payment_Status. When the intent had no invoice_id extra, the returned id is null.
     */
    private fun close() {
        setResult(
            RESULT_OK,
            Intent().putExtra("invoice_id", intent.getStringExtra("invoice_id"))
                .putExtra("UC_Payment_Status", "CHECKOUT_CLOSED")
        )
        finish()
    }
}
