package com.seldeno.android.models

import androidx.annotation.Keep
import java.io.Serializable

/**
 * What the customer-selection step hands on to the terms-of-payment customer list: whether the
 * save went through and the message the list shows (a banner on success, a toast otherwise).
 */
@Keep
data class AddedTopCustomerBody(
    val isSuccess: Boolean = false,
    val message: String? = null
) : Serializable
