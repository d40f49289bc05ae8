package com.seldeno.android.ui.create_buyer_order.ui

import androidx.annotation.Keep

/** One courier service's rate for a buyer order; a rate the seller types in has rateId -1. */
@Keep
data class DomesticRatesResponseItem(
    var courierCompany: String? = null,
    var courierName: String? = null,
    var courierType: String? = null,
    var serviceName: String? = null,
    var logo: String? = null,
    var price: String? = null,
    var rateId: Int? = null
)
