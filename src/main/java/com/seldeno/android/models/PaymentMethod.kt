/*
 * Lists the payment method kinds as constants kept from renaming.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
enum class PaymentMethod {
    PAYMENT,
    COD,
    BNPL,
    TOP,
}
