/*
 * Gson-mapped product search reply: it carries the "products" list and productsCount, plus the
 * response type, status and messages.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.models.ResponseMessages

@Keep
data class InvoiceSearchProductResponse(
    @SerializedName("responseType")
    val responseType: String? = null,

    @SerializedName("responseStatus")
    val responseStatus: String? = null,

    @SerializedName("productsCount")
    val productsCount: Int? = null,

    @SerializedName("responseMessages")
    val responseMessages: ResponseMessages? = null,

    @SerializedName("products")
    val products: ArrayList<ProductsItem> = ArrayList()
)
