/*
 * Turns nine form-field flows into one validity flag, and on every combination writes the text of
 * the first failing rule to the activity's errorMessage, or null if none fails. Payable invoices
 * must have a vendor, a category, the payment toggle set and an amount within the session's
 * limits. Other invoices need a customer instead and skip the toggle and limit checks. Both kinds
 * need products, a date, a description and a valid paid value. The flows must arrive in the order
 * read below.
 */
package com.seldeno.android.ui.invoice.ui

import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.InvoiceDirection
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.utils.formatRupiah
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

// Emits whether the invoice form is valid and keeps the activity's error message up to date.
class InvoiceValidationFlow(
  private val flows: Array<Flow<Any?>>,
  private val activity: CreateInvoiceActivity
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // combine waits until every flow has emitted once; the casts below throw if a flow emits
    // another type, such as a product list that is not an ArrayList.
    combine(*flows) { args ->
      val customer = args[0]
      val productList = args[1]
      val date = args[2]
      val description = args[3]
      val paid = args[4]
      val amount = args[5]
      val vendor = args[6]
      val addCategory = args[7]
      val includePayment = args[8]

      val isCustomerExist = customer != null
      val isProductListNotEmpty = (productList as ArrayList<ProductsItem>).size > 0
      val isDateHasValue = !(date as String).isBlank()
      val isDescriptionExist = !(description as String).isBlank()
      amount as Long
      paid as Long
      // Paid must be positive and no more than the amount: amount 50 000 with paid 60 000 fails,
      // and amount 0 always fails.
      val isPaidExisting = when {
        amount > 0L && paid > 0L && paid <= amount -> true
        else -> false
      }
      val isVendorExist = vendor != null
      val isCategoryExist = addCategory != null
      val usePayment = includePayment as Boolean
      // The limits follow activity.isWithPayment, not the includePayment value in args[8].
      val isMinValueOfWithPayment = if (activity.isWithPayment) {
        amount >= activity.storeSession.minAmountWithPayment()
      } else {
        amount >= activity.storeSession.minAmountWithoutPayment()
      }
      val isMaxValueOfWithPayment = if (activity.isWithPayment) {
        amount <= activity.storeSession.maxAmountWithPayment()
      } else {
        val session = activity.storeSession
        // The maximum without payment falls back to 100_000_000 when the session has no stored
        // value for the key.
        amount <= session.getLong(session.invoiceWithoutPaymentMaxKey, 100_000_000L)
      }

      // The first true case wins: a payable invoice missing both its vendor and its products shows
      // only the vendor message. Date, description and paid have no message here.
      activity.errorMessage = when {
        !isVendorExist && activity.viewModel.invoiceType.value == InvoiceDirection.PAYABLE.name ->
          activity.getString(R.string.vendor_not_added)
        !isCustomerExist && activity.viewModel.invoiceType.value == InvoiceDirection.RECEIVABLE.name ->
          activity.getString(R.string.customer_not_added)
        !isCategoryExist && activity.viewModel.invoiceType.value == InvoiceDirection.PAYABLE.name ->
          activity.getString(R.string.payable_category_not_added)
        !isProductListNotEmpty -> activity.getString(R.string.product_not_added)
        activity.isWithPayment && amount < activity.storeSession.minAmountWithPayment() -> {
          val min = activity.storeSession.minAmountWithPayment().formatRupiah(true)
          activity.getString(R.string.amount_less_min_amount_invoice_with_payment_error, min)
        }
        activity.isWithPayment && amount > activity.storeSession.maxAmountWithPayment() -> {
          val max = activity.storeSession.maxAmountWithPayment().formatRupiah(true)
          activity.getString(R.string.amount_more_max_amount_invoice_with_payment_error, max)
        }
        !activity.isWithPayment && amount < activity.storeSession.minAmountWithoutPayment() -> {
          val min = activity.storeSession.minAmountWithoutPayment().formatRupiah(true)
          activity.getString(R.string.amount_less_min_amount_invoice_without_payment_error, min)
        }
        else -> null
      }
      // The rule set is picked by the direction name held in the view model.
      if (activity.viewModel.invoiceType.value == InvoiceDirection.PAYABLE.name) {
        isVendorExist and
        isCategoryExist and
        isProductListNotEmpty and
        isDateHasValue and
        isDescriptionExist and
        isPaidExisting and
        usePayment and
        isMinValueOfWithPayment and
        isMaxValueOfWithPayment
      } else {
        isCustomerExist and
        isProductListNotEmpty and
        isDateHasValue and
        isDescriptionExist and
        isPaidExisting
      }
    }.collect(collector)
  }
}
