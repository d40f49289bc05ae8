/*
 * Wraps one store's customer list together with optional response status, messages and type.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class CustomersResponse (
    var storeId: String,
    var customers: List<Customer>,
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null
)
