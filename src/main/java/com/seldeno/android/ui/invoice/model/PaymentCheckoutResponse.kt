package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * amount is an Int, narrower than the Long amounts in the partial-payment models. Every field,
 * including beneficiaryDetails, may be null.
 */
@Keep
data class PaymentCheckoutResponse(
    @field:b_2("expiredAt") val expiredAt: String? = null,
    @field:b_2("amount") val amount: Int? = null,
    @field:b_2("currentStatus") val currentStatus: String? = null,
    @field:b_2("paymentId") val paymentId: String? = null,
    @field:b_2("checkoutPage") val checkoutPage: String? = null,
    @field:b_2("beneficiaryDetails") val beneficiaryDetails: BeneficiaryDetails? = null
)
