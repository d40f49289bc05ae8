/*
 * Updates the create-invoice screen's button labels when a payable category is selected, and keeps
 * the last category received in a public field.
 */
package com.seldeno.android.ui.invoice.ui

import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.SpendingType
import com.seldeno.android.ui.invoice.viewmodel.InvoicePayableCategory

internal class CategoryButtonUpdater(
    private val activity: CreateInvoiceActivity,
) : suspend (InvoicePayableCategory?) -> Unit {
    /**
     * Last value passed to invoke, null included.
     */
    var category: InvoicePayableCategory? = null

    override suspend fun invoke(category: InvoicePayableCategory?) {
        this.category = category
        // A null category is stored but leaves both labels as they were.
        if (category != null) {
            // Matched by enum constant name; any other non-null type, unknown ones included, gets
            // the product label.
            if (category.categoryType == SpendingType.EXPENSE.name) {
                val text = activity.getString(R.string.add_expense)
                activity.binding.cancelButton.setButtonText(text)
                activity.binding.addButton.setButtonText(text)
            } else {
                val text = activity.getString(R.string.add_product)
                activity.binding.cancelButton.setButtonText(text)
                activity.binding.addButton.setButtonText(text)
            }
        }
    }
}
