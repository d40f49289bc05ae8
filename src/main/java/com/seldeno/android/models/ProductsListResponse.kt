/*
 * Carries a list of products and their count, along with optional response status, localized
 * messages and a response type.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class ProductsListResponse(
    val result: List<Products>,
    val count : Int,
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType : String? = null)
