/*
 * Carries invoice analytics totals parsed by Gson: counts as Int, money sums as Double, and two
 * nested breakdowns. A key missing from the JSON leaves its property null, so readers must handle
 * null.
 */
package com.seldeno.android.ui.invoice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * invoicePayableCategoryCount is the only var here, so it alone can be replaced after parsing.
 */
@Keep
data class InvoiceAnalyticsData(
    @field:SerializedName("totalPaidInvoices") val totalPaidInvoices: Int? = null,
    @field:SerializedName("totalPaidSales") val totalPaidSales: Double? = null,
    @field:SerializedName("totalLatePayment") val totalLatePayment: Int? = null,
    @field:SerializedName("totalMoneyReceived") val totalMoneyReceived: Double? = null,
    @field:SerializedName("totalUnpaidSales") val totalUnpaidSales: Double? = null,
    @field:SerializedName("totalSales") val totalSales: Double? = null,
    @field:SerializedName("totalPaymentsRecorded") val totalPaymentsRecorded: Int? = null,
    @field:SerializedName("totalOnTimePayment") val totalOnTimePayment: Int? = null,
    @field:SerializedName("paymentMethodCount") val paymentMethodCount: PaymentMethodCount? = null,
    @field:SerializedName("invoicePayableCategoryCount") var invoicePayableCategoryCount: InvoicePayableCategoryCount? = null,
)
