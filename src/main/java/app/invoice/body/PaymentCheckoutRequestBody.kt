/*
 * Checkout request payload whose JSON keys are pinned by SerializedName; every field defaults to
 * null, and Gson by default leaves null fields out of its output.
 */
package app.invoice.body

import com.google.gson.annotations.SerializedName
import com.seldeno.android.ui.invoice.model.BeneficiaryDetails

data class PaymentCheckoutRequestBody(
    @field:SerializedName("amount") val amount: Long? = null,
    @field:SerializedName("redirectUrl") val redirectUrl: String? = null,
    @field:SerializedName("description") val description: String? = null,
    @field:SerializedName("beneficiaryDetails") val beneficiaryDetails: BeneficiaryDetails? = null,
    @field:SerializedName("storeId") val storeId: String? = null
)
