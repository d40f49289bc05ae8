/*
 * Lists the states an order can move through, from creation to completion.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
enum class OrderStatus {
  CREATED,
  PENDING,
  ACCEPTED,
  IN_PROCESS,
  IN_DELIVERY,
  READY_TO_PICKUP,
  DELIVERED,
  CANCELED,
  REJECTED,
  COMPLETED,
  ACTIVE_ORDER
}
