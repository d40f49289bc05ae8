/*
 * Pairs an accepted-exchange flow with an ordered list of steps for the rejected case.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class ComplaintFlow(
    var accepted: ExchangeAcceptedComplaintFlow,
    var rejected: ArrayList<ComplaintFlowStep>
)
