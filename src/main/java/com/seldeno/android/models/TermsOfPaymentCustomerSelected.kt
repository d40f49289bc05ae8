/*
 * Describes one store customer's terms-of-payment setup: identifiers, contact details, nested
 * payment terms and a nullable enable flag that defaults to true.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class TermsOfPaymentCustomerSelected (
    var storeCustomerId: String? = null,
    var buyerId: String? = null,
    var storeId: String,
    var name: String,
    var phoneNumber: String?,
    var topDetails: TermsOfPaymentDetails = TermsOfPaymentDetails(),
    var topEnabled: Boolean? = true,
    var address: String? = null
)
