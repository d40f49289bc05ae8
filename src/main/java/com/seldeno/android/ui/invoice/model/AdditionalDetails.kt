package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody

/** The vendor's address and bank accounts that a payable invoice carries. */
@Keep
data class AdditionalDetails(
    @SerializedName("vendorAddress") val vendorAddress: String? = null,
    @SerializedName("vendorBankDetails") val vendorBankDetails: ArrayList<AddBankAccountBody>? = null
)
