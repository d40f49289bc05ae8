package com.seldeno.android.ui.kyc

import android.content.Context
import android.content.Intent

/**
 * The KYC or KYB web flow started straight at its first step (from the KYC status dialog), without
 * the toolbar: "verification_type" picks the flow.
 */
class KycKybInitWebViewActivity : KycKybWebViewLandingActivity() {
    override fun getInitialUrl(): String? =
        KYC_WEB_URL + "init?type=" + intent?.getStringExtra("verification_type") + "&from_home=" + intent?.getBooleanExtra("is_from_home", false)

    companion object {
        const val SCREEN_FLAG = 1

        @JvmStatic
        fun createIntent(context: Context, verificationType: String, isFromHome: Boolean): Intent =
            Intent(context, KycKybInitWebViewActivity::class.java)
                .putExtra("verification_type", verificationType)
                .putExtra("is_from_home", isFromHome)
    }
}
