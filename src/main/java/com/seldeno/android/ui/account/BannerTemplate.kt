package com.seldeno.android.ui.account

/** The template ids of the help banners (CarousalData.templateId) that the tabs treat apart. */
enum class BannerTemplate {
    SUPPLIER,
    KYC,
    KEYBOARD,
}
