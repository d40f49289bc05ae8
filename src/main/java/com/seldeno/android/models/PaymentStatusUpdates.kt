/*
 * Records one status change with a Long timestamp, parcelable for passing between components.
 */
package com.seldeno.android.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PaymentStatusUpdates(
        var createdAt: Long? = null,
        var status: String? = null,
) : Parcelable
