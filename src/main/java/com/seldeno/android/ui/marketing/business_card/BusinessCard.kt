package com.seldeno.android.ui.marketing.business_card

import androidx.annotation.Keep

/**
 * A business card template: its background (a drawable id for the bundled cards, a URL for those
 * downloaded), the colours of its texts and icons, and its id.
 */
@Keep
data class BusinessCard(
    val backgroundUrl: Any? = null,
    val topTextColor: String? = null,
    val bottomTextColor: String? = null,
    val iconColor: String? = null,
    val iconBgColor: String? = null,
    val cardUID: String? = null,
)
