/*
 * Pairs physical and digital lists of ComplaintFlowStep entries, both mutable and non-null.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class ExchangeAcceptedComplaintFlow(var physical: ArrayList<ComplaintFlowStep>, var digital: ArrayList<ComplaintFlowStep>)
