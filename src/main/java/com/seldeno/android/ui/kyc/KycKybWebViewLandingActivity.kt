package com.seldeno.android.ui.kyc

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Toast
import app.callbacks.StoreSession
import com.garlazo.lib.webview.WebViewActivity
import com.tokoko.and.R
import org.koin.android.ext.android.inject

/**
 * The KYC/KYB landing page of the identity check: the web flow of the KYC provider, signed in with
 * the seller's token, which asks for the documents, the selfie and the video through the JS bridge.
 */
open class KycKybWebViewLandingActivity : WebViewActivity() {
    enum class KycLevel { NON_KYC, BASIC, ADVANCED, SUPREME }
    enum class KycTier { NON_KYC, BASIC, ADVANCED, SUPREME }
    enum class KycStatus { INITIAL, NON_KYC, PENDING, PENDING_VERIFICATION, PENDING_MANUAL_VERIFICATION, VERIFIED, REJECTED }
    enum class VerificationType { KYC, KYB }

    val storeSession: StoreSession by inject()

    override fun getInitialUrl(): String? = KYC_WEB_URL + "landing"
    override fun getTitleText(): String? = getString(R.string.kyc_landing_title)
    override fun getWebAuthUrl(): String? = KYC_WEB_URL
    override fun getToken(): String? = storeSession.getAccessToken()
    override fun getBaseUrl(): String? = KYC_API_URL
    override fun isVideoKycEnabled(): Boolean = true
    override fun showError2(isError: Boolean, reason: String) = showError(isError, reason)

    // The page's questions about the seller and the app, answered from the session and the app's
    // version (as the API headers send it).
    override fun getPhoneNumber(): String? = storeSession.getPhoneNumber()
    override fun getBWUserId(): String? = storeSession.getUserId()
    override fun getAppVersionCode(): String? = "160"
    override fun getBWAppVersionName(): String? = "1.4.3"
    override fun getBWAppToken(): String? = storeSession.getAccessToken()
    override fun getSessionValueByKey(key: String): String? = storeSession.get(key, "").toString()
    override fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    override fun showMessage(string: String, type: String) = showToast(string)

    /** A selfie or video that the provider took: the page loads again, signed in, and shows the next step. */
    override fun onKycSuccess(kycSuccessFrom: KycSuccessFrom) {
        findViewById<WebView>(R.id.webView)?.reload()
    }

    companion object {
        /** The KYC provider's web pages and its API. */
        const val KYC_WEB_URL = "https://kyc.example/web/"
        const val KYC_API_URL = "https://kyc.example/"

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, KycKybWebViewLandingActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context): Intent = newIntent(context)
    }
}
