/*
 * An enable flag plus an optional, nullable minimum card count.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
data class CarousalMetadata(var enable: Boolean, var minimumCardsRequired: Int?)
