/*
 * Parcelable record of a Bnpl loan: its ids and type, the nested product details, the disbursement
 * status with its list of status updates, and the tenure in weeks.
 */
package com.seldeno.android.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BnplDetails(
    var bnplproductId: String? = null,
    var loanId: String? = null,
    var loanType: String? = null,
    val product: BnplProductDetails? = null,
    val disbursementStatus: String? = null,
    val disbursementStatusUpdates: List<DisbursementStatusUpdate>? = emptyList(),
    var tenureInWeeks: Int? = null
) : Parcelable
