/*
 * One logistics provider and its services, with two boolean flags that both start false.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep

@Keep
data class Courier(
    var logistic_name: String = "",
    var logo_url: String = "",
    var services: List<CourierService> = arrayListOf(),
    var anyRatesSelected: Boolean = false,
    var areChildrenVisible: Boolean = false
)
