package app.invoice.body

import com.google.gson.annotations.SerializedName as b_2
import com.seldeno.android.ui.invoice.model.BeneficiaryDetails

/**
 * Every field is nullable and defaults to null, so callers set only the fields they have.
 */
data class PaymentCheckoutRequestBody(
    @field:b_2("amount") val amount: Long? = null,
    @field:b_2("redirectUrl") val redirectUrl: String? = null,
    @field:b_2("description") val description: String? = null,
    @field:b_2("beneficiaryDetails") val beneficiaryDetails: BeneficiaryDetails? = null,
    @field:b_2("storeId") val storeId: String? = null
)
