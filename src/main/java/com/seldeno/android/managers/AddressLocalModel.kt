package com.seldeno.android.managers

import androidx.annotation.Keep

/**
 * The seller's chosen location as kept in the session (StoreSession.addressKey), as JSON.
 */
@Keep
data class AddressLocalModel(
    var address: String? = null,
    var addressName: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
