package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys are upper case, one containing a space. A null count differs from zero.
 */
@Keep
data class InvoicePayableCategoryCount(
    @SerializedName("CASH") val cash: Int? = null,
    @SerializedName("BANK TRANSFER") val bankTransfer: Int? = null
)
