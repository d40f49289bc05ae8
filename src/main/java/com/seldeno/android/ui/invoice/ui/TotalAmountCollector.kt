/*
 * Writes each emitted Long, as plain decimal text, into the search edit text.
 */
package com.seldeno.android.ui.invoice.ui

import kotlinx.coroutines.flow.FlowCollector

internal class TotalAmountCollector(
    private val activity: CreateInvoiceActivity,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        activity.binding.searchEditText.setText(value.toString())
    }
}
