package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Counts are Int and money totals are Double, all nullable. Only invoicePayableCategoryCount is a
 * var and can be reassigned; the other fields change only through copy().
 */
@Keep
data class InvoiceAnalyticsData(
    @field:JsonName("totalPaidInvoices") val totalPaidInvoices: Int? = null,
    @field:JsonName("totalPaidSales") val totalPaidSales: Double? = null,
    @field:JsonName("totalLatePayment") val totalLatePayment: Int? = null,
    @field:JsonName("totalMoneyReceived") val totalMoneyReceived: Double? = null,
    @field:JsonName("totalUnpaidSales") val totalUnpaidSales: Double? = null,
    @field:JsonName("totalSales") val totalSales: Double? = null,
    @field:JsonName("totalPaymentsRecorded") val totalPaymentsRecorded: Int? = null,
    @field:JsonName("totalOnTimePayment") val totalOnTimePayment: Int? = null,
    @field:JsonName("paymentMethodCount") val paymentMethodCount: PaymentMethodCount? = null,
    @field:JsonName("invoicePayableCategoryCount") var invoicePayableCategoryCount: InvoicePayableCategoryCount? = null,
)
