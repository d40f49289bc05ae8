/*
 * Names four order groups: new, sent, finished and canceled orders.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
enum class OrderStatusApi {
  NEW_ORDERS,
  SENT_ORDERS,
  FINISHED_ORDERS,
  CANCELED_ORDERS
}
