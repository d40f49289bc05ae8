/*
 * Marks an order as either physical or digital, with no other option.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
enum class OrderTypes {
  PHYSICAL,
  DIGITAL
}
