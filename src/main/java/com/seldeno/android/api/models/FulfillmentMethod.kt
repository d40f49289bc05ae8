/*
 * Lists two fulfillment options, PICK_UP and DELIVERY, as constants with no serialized names.
 */
package com.seldeno.android.api.models

enum class FulfillmentMethod {
    PICK_UP,
    DELIVERY
}
