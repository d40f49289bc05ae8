/*
 * Selection callback that stores the chosen vendor in both the view model's selectedVendor and the
 * activity's vendorState.
 */
package com.seldeno.android.ui.invoice.ui

import com.seldeno.android.ui.invoice.model.InvoiceVendor

class SelectVendorHandler(private val activity: CreateInvoiceActivity): Function1<Any, Unit> {


    override fun invoke(item: Any) {
        // Any item that is not InvoiceVendor throws ClassCastException here.
        val itemSelected = (item as InvoiceVendor)
        activity.viewModel.selectedVendor.value = itemSelected
        activity.vendorState.value = itemSelected
    }
}
