/*
 * Enumerates three delivery types: pick up, delivery and digital.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
enum class DeliveryTypes {
    PICK_UP, DELIVERY, DIGITAL
}
