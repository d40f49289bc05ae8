package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import com.seldeno.android.models.ResponseMessages

/**
 * Unlike the list responses, vendor results arrive as one nullable object under the "data" key.
 */
@Keep
data class InvoiceSearchVendorResponse(

    @b_2("responseType")
    val responseType: String? = null,

    @b_2("data")
    val VendorResponse: VendorResponse? = null,

    @b_2("count")
    val count: Int? = null,

    @b_2("responseStatus")
    val responseStatus: String? = null,

    @b_2("responseMessages")
    val responseMessages: ResponseMessages? = null
)
