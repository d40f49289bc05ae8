/*
 * Models a payment checkout reply as Gson parses it, with amount as an Int rather than a Long and
 * beneficiary data nested in a BeneficiaryDetails object.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops R8 from removing or renaming this class, which Gson builds by reflection.
 */
@Keep
data class PaymentCheckoutResponse(
    @field:SerializedName("expiredAt") val expiredAt: String? = null,
    @field:SerializedName("amount") val amount: Int? = null,
    @field:SerializedName("currentStatus") val currentStatus: String? = null,
    @field:SerializedName("paymentId") val paymentId: String? = null,
    @field:SerializedName("checkoutPage") val checkoutPage: String? = null,
    @field:SerializedName("beneficiaryDetails") val beneficiaryDetails: BeneficiaryDetails? = null
)
