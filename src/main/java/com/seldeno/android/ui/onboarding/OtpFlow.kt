/*
 * Names the OTP flows; the phone screen sends `LOGIN_OTP_SELLER_APP` by name.
 */
package com.seldeno.android.ui.onboarding

enum class OtpFlow {
    LOGIN_OTP_SELLER_APP,
    SELLER_OTP_REQUEST,
    VERIFY_SALES_CODE
}
