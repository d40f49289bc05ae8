/*
 * Selection callback that stores the chosen customer in both the view model's selectedCustomer and
 * the activity's customerState.
 */
package com.seldeno.android.ui.invoice.ui

import invoice.AddCustomerDetails

class SelectItemHandler(private val activity: CreateInvoiceActivity): Function1<Any, Unit> {


    override fun invoke(item: Any) {
        // Any item that is not AddCustomerDetails throws ClassCastException here.
        val itemSelected = (item as AddCustomerDetails)
        activity.viewModel.selectedCustomer.value = itemSelected
        activity.customerState.value = itemSelected
    }
}
