package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 keys are upper case, one containing a space. A null count differs from zero.
 */
@Keep
data class InvoicePayableCategoryCount(
    @b_2("CASH") val cash: Int? = null,
    @b_2("BANK TRANSFER") val bankTransfer: Int? = null
)
