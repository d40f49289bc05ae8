/*
 * Phone-number check result for a vendor: validity, availability and a message.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep

@Keep
data class VendorValidateResponse(
    var validPhoneNumber: Boolean,
    var phoneNumberAvailable: Boolean,
    var message: String
)
