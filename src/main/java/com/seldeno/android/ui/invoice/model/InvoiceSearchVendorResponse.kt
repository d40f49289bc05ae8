/*
 * Gson-mapped vendor search reply: its payload is a single VendorResponse object under the "data"
 * key, not a list.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.models.ResponseMessages

/**
 * Every field defaults to null, so a key missing from the JSON leaves that property null.
 */
@Keep
data class InvoiceSearchVendorResponse(

    @SerializedName("responseType")
    val responseType: String? = null,

    @SerializedName("data")
    val VendorResponse: VendorResponse? = null,

    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("responseStatus")
    val responseStatus: String? = null,

    @SerializedName("responseMessages")
    val responseMessages: ResponseMessages? = null
)
