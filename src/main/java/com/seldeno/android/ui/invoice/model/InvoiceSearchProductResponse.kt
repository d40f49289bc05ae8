package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import com.seldeno.android.models.ResponseMessages

/**
 * Unlike the customer response, the total comes from "productsCount" and the list from "products",
 * defaulting empty.
 */
@Keep
data class InvoiceSearchProductResponse(
    @b_2("responseType")
    val responseType: String? = null,

    @b_2("responseStatus")
    val responseStatus: String? = null,

    @b_2("productsCount")
    val productsCount: Int? = null,

    @b_2("responseMessages")
    val responseMessages: ResponseMessages? = null,

    @b_2("products")
    val products: ArrayList<ProductsItem> = ArrayList()
)
