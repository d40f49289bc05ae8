/*
 * Holds one courier rate option with its name, description, service, logistics provider,
 * volumetric value and weight range in kilograms.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep

@Keep
data class CourierService(
        var rate_id: String = "",
        var rate_name: String = "",
        var rate_desc: String = "",
        var service_name: String = "",
        var logistic_name: String = "",
        var min_kg: Int = 0,
        var max_kg: Int = 0,
        var volumetric: Int = 0
)
