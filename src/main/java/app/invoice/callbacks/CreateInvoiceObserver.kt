/*
 * Routes LiveData updates and activity results back into a CreateInvoiceActivity, choosing what to
 * do from the integer mode fixed at construction. One instance serves one stream: it either
 * observes a LiveData (onChanged) or receives an activity result (onActivityResult), and the mode
 * says how to cast the incoming value and which views and state holders to update. Most branches
 * write to both the activity's binding views and shared state on activity.viewModel or the
 * activity's own flows, which other branches read back. Several branches end the screen by setting
 * an "Invoice Actions" result and calling finish.
 */
package app.invoice.callbacks

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.invoice.body.PaymentCheckoutRequestBody
import com.tokoko.and.R
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.invoice.model.BeneficiaryDetails
import com.seldeno.android.ui.invoice.model.InvoiceDetails
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.ui.invoice.model.SpendingType
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.ui.invoice.viewmodel.InvoiceAction
import com.seldeno.android.ui.invoice.viewmodel.InvoicePayableCategory
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import com.seldeno.android.utils.capitalizeWords
import com.seldeno.android.utils.formatIsoDateLong
import com.seldeno.android.utils.formatIsoToIndonesianLong
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.formatUtcDateTime
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.parseDateToMillis
import com.seldeno.android.utils.show
import invoice.AddCustomerDetails
import invoice.InvoicePaymentMethodOrTerm
import invoice.InvoiceTotalPrice
import kotlinx.coroutines.launch
import logging.Logger
import payment.PaymentMethodProvider
import app.ui.listeners.UiState
import invoice.InvoicePaymentCheckoutCoroutine
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Each mode expects one concrete type in onChanged: an unchecked cast turns a value of the wrong
 * type into a ClassCastException. Any mode without its own case in onChanged is treated as a
 * vendor update, and any mode other than 11 in onActivityResult is treated as a picked document.
 */
class CreateInvoiceObserver(val activity: CreateInvoiceActivity, val mode: Int) : Observer<Any?>,
    ActivityResultCallback<ActivityResult> {

    /**
     * Mode 11 relays the result of the invoice details screen, and every other mode handles a
     * document picked for upload. A result code other than RESULT_OK is ignored in both cases.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            11 -> {
                result.let {
                    // This logs the result's Intent.
                    Logger.log("--->FROM Invoice details page, inside CreateInvoiceActivity ${it.data}")
                    if (it.resultCode == Activity.RESULT_OK) {
                        val data = it.data
                        // The list is passed on unchanged, so the caller of this activity gets the
                        // same action and status pair the details screen sent. It stays null if
                        // the result had no data.
                        val invoiceActions = data?.getStringArrayListExtra("Invoice Actions")

                        // A new Intent carries only the "Invoice Actions" extra, so any other
                        // extras from the details screen are dropped.
                        val intent = Intent()
                        intent.putStringArrayListExtra("Invoice Actions", invoiceActions)
                        // The result must be set before finish so that it reaches the caller.
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                }
            }
            else -> {
                // A RESULT_OK without an Intent does nothing. One with an Intent but no URI shows
                // the "No File selected" alert.
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { intent ->
                        val uri = intent.data
                        if (uri != null) {
                            // Only JPEG, PNG and PDF documents can be attached
                            when (activity.contentResolver.getType(uri)) {
                                "image/jpeg", "image/jpg" -> {
                                    // The URI and a short extension tag are posted so observers
                                    // can show a preview. Posting also works off the main thread,
                                    // but the value arrives later. The upload then starts right
                                    // away from a file copy of the same URI.
                                    activity.viewModel.documentUpload.postValue(Pair(uri, "jpg"))
                                    activity.uploadDocument(activity.getFileFromUri(uri))
                                }
                                "application/pdf" -> {
                                    // PDF takes the same path as the images, only with the "pdf"
                                    // tag.
                                    activity.viewModel.documentUpload.postValue(Pair(uri, "pdf"))
                                    activity.uploadDocument(activity.getFileFromUri(uri))
                                }
                                "image/png" -> {
                                    // "image/png" is tagged "png". Both "image/jpeg" and
                                    // "image/jpg" share the "jpg" tag above.
                                    activity.viewModel.documentUpload.postValue(Pair(uri, "png"))
                                    activity.uploadDocument(activity.getFileFromUri(uri))
                                }
                                else -> activity.showErrorAlert(activity.getString(R.string.unsupported_file_type)) {}
                            }
                        } else {
                            // This is reached when the picker returned RESULT_OK with an Intent
                            // whose data URI is null.
                            activity.showErrorAlert("No File selected") {}
                        }
                    }
                }
            }
        }
    }

    /**
     * This dispatches on the mode fixed at construction, not on the runtime type of the value.
     */
    override fun onChanged(any: Any?) {

        when (mode) {
            // The payment method or term chosen in a picker is shown on the fourth category row as
            // its display text.
            0 -> {
                val itemSelected = any as InvoicePaymentMethodOrTerm
                activity.binding.categoryFourth.setCategory(itemSelected.displayText)
            }
            1 -> {
                // The Boolean is the "mark as paid" state and drives the checkbox and the
                // paid-details group.
                val itemSelected = any as Boolean
                activity.binding.checkBox.setChecked(itemSelected)
                if (itemSelected){
                    activity.binding.groupMarkPaid.show()
                    activity.binding.tvError.gone()
                    // The scroll is posted so it runs after the group that was just shown has been
                    // laid out. The bottom of the scroll view's first child then includes that
                    // group.
                    activity.binding.nslInvoice.post(Runnable
                    {
                        activity.binding.nslInvoice.smoothScrollTo(0, activity.binding.nslInvoice.getChildAt(0).bottom)
                    })
                } else{
                    // The error text is hidden in both branches, so toggling the checkbox always
                    // clears a shown error.
                    activity.binding.groupMarkPaid.gone()
                    activity.binding.tvError.gone()
                }

                // The validation is a suspend call, so it runs in the activity's lifecycle scope
                // and is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.checkPartialPaymentValidation()
                }
            }

            // Modes 2 and 3 receive a (display text, millis) pair: mode 2 for the billing date,
            // mode 3 for the due date.
            2, 3 -> {
                (any as Pair<*, *>).let {
                    val dateSelected = it.first as String
                    if (mode == 2) {
                        activity.binding.categorySecond.setCategory(dateSelected)
                        // The display text goes to both the category row and the matching flow, so
                        // flow collectors see the same string.
                        activity.billingDateFlow.value = it.first as String
                    } else {
                        activity.binding.categoryFifth.setCategory(dateSelected)
                        activity.dueDateFlow.value = it.first as String
                    }


                    val billingDate: Long
                    val dueDate: Long
                    if (mode == 2) {
                        // The selected date comes from the pair and the other date from the view
                        // model. If the other date was never set, it defaults to now. Example: in
                        // mode 2 with no due date yet, the due date passed on is
                        // System.currentTimeMillis().
                        billingDate = (it.second as Number).toLong()
                        val selectedDueDate = activity.viewModel.dueDateInfo.getValue()?.second
                        dueDate = selectedDueDate ?: System.currentTimeMillis()
                    } else {
                        // A Number is accepted and widened to Long, so an Int millis value does
                        // not fail the cast.
                        dueDate = (it.second as Number).toLong()
                        val selectedBillingDate = activity.viewModel.billingDateInfo.getValue()?.second

                        billingDate = selectedBillingDate ?: System.currentTimeMillis()
                    }

                    // This always receives both dates, ordered as (billing, due), whichever of the
                    // two changed.
                    activity.updateTermAndMinimumDueDate(billingDate, dueDate)
                }
            }

            4 -> {
                (any as Pair<*, *>).let {
                    // The text must match "dd MMMM yyyy HH:mm:ss" with Indonesian month names, and
                    // the time part is dropped for display.
                    val dateTimeString = it.first as String

                    val sdf = SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale("id", "ID"))
                    val dateFormatter = SimpleDateFormat(
                        "dd MMMM yyyy",
                        Locale("id", "ID")
                    )

                    // If parsing fails, the error is logged and the third category row gets an
                    // empty string.
                    val formattedDate = try {
                        val date = sdf.parse(dateTimeString)
                        dateFormatter.format(date!!)
                    } catch (e: ParseException) {
                        Logger.error("ParseException in dateFormatter %s", e.message)
                        ""
                    }

                    activity.binding.categoryThird.setCategory(formattedDate)
                }


            }
            5 -> {
                activity. let {
                    // The whole list replaces the adapter's list, and notifyDataSetChanged rebinds
                    // every row.
                    val products = any as ArrayList<ProductsItem>
                    it.productAdapter.productList = products
                    it.productAdapter.notifyDataSetChanged()
                    // An empty list only switches the views back to the "add product" state. The
                    // total price and productsFlow keep their old values.
                    if (products.isNotEmpty()) {
                        it.productsFlow.value = products
                        it.binding.addProduct.gone()
                        it.binding.addedProducts.show()

                        var totalProductCost = 0L

                        // Products with a null totalPrice add nothing to the sum.
                        for (product in products) {
                            product.totalPrice?.let { price ->
                                totalProductCost += price
                            }
                        }


                        val taxCharge = it.viewModel.invoiceTotalPrice.getValue()?.shippingCost
                        val discount = it.viewModel.invoiceTotalPrice.getValue()?.additionalDiscount

                        // The total is shipping plus the product sum minus the discount, with null
                        // treated as 0. Example: products of 10000 and 5000, shipping 2000 and
                        // discount 1000 give a product cost of 15000 and a total of 16000.
                        val totalCost = (taxCharge ?: 0L).plus(totalProductCost).minus(discount ?: 0L)

                        // Shipping and discount are written back as they were read, null included.
                        // The partial amount is read from paidAmount, whose value must be a
                        // non-null Number.
                        it.viewModel.invoiceTotalPrice.setValue(InvoiceTotalPrice(totalProductCost,taxCharge,discount,totalCost, (it.paidAmount.value as Number).toLong()))
                        (it.binding.header.totalPriceText as AppCompatTextView).text = formatRupiah(totalProductCost, true)
                        // This runs after the total price is set, so the button states see the new
                        // total.
                        it.updateSaveButtonStates()

                    } else {
                        it.binding.addProduct.show()
                        it.binding.addedProducts.gone()
                    }
                }
            }
            6 -> {
                val itemSelected = any as InvoicePaymentMethodOrTerm
                // This works like mode 0 but writes to the seventh category row.
                activity.binding.categorySeventh.setCategory(itemSelected.displayText)
            }
            // Mode 7 reads only the UiState in the pair's second slot. Idle triggers the bank
            // account fetch.
            7 -> {
                (any as Pair<*, *>).let {
                    val categorySelected = it.second as UiState
                    when(categorySelected){
                        is UiState.Idle -> {
                            activity.binding.pbDraft.gone()
                            activity.getBankAccountData()
                        }
                        is UiState.Error -> {
                            activity.binding.pbDraft.gone()
                            // A null error message becomes an empty alert text.
                            activity.showErrorAlert((it.second as UiState.Error).message ?: "") {}
                        }
                        is UiState.Loading -> {
                            activity.binding.pbDraft.show()
                        }
                        else -> activity.binding.pbDraft.gone()
                    }
                }
            }
            // Mode 8 follows the invoice save request. A Loaded state carries an ApiWrapper whose
            // data is the invoice id.
            8 -> {
                (any as UiState).let {
                    when(it){
                        is UiState.Loading -> {
                            activity.binding.pbDraft.show()
                        }
                        is UiState.Idle ->{
                        }
                        is UiState.Loaded<*> ->{
                            activity.binding.pbDraft.gone()
                            (it.data as ApiWrapper<String>). let { response->
                                Logger.log("--->invoiceId= ${response.data}")
                                // With saveToServer set, the saved invoice goes straight into
                                // payment checkout and the screen stays open. Without it, the
                                // screen finishes with an ADDED result.
                                if(activity.saveToServer){
                                    // A missing id becomes an empty string and is still passed to
                                    // the checkout.
                                    val invoiceId = response.data ?: ""
                                    val viewModel = activity.viewModel
                                    // Store id, total price and billing note are all read from
                                    // current state and may be null in the body.
                                    val storeId = viewModel.getInvoiceRepository().getStoreModel()?.storeId
                                    val totalPrice = viewModel.invoiceTotalPrice.getValue()?.totalPrice
                                    val billingNote = viewModel.billingNote.getValue()
                                    // The beneficiary comes from the selected vendor's first bank
                                    // detail. Every field is null when there is no vendor or no
                                    // bank detail, and the destination is always a bank
                                    // ("BANK").
                                    val beneficiaryDetails = BeneficiaryDetails(
                                        viewModel.selectedVendor.getValue()?.bankDetails?.firstOrNull()?.bankAccountNumber,
                                        viewModel.selectedVendor.getValue()?.bankDetails?.firstOrNull()?.bankCode,
                                        viewModel.selectedVendor.getValue()?.bankDetails?.firstOrNull()?.bankHolderName,
                                        paymentDestinationType = "BANK"
                                    )
                                    val checkoutBody = PaymentCheckoutRequestBody(totalPrice, description = billingNote, beneficiaryDetails = beneficiaryDetails, storeId = storeId)
                                    // The checkout runs in viewModelScope, so it is not cancelled
                                    // if the activity finishes.
                                    viewModel.viewModelScope.launch {
                                        // The invocation with an empty parameter list runs the
                                        // checkout inside the launched coroutine.
                                        InvoicePaymentCheckoutCoroutine(viewModel, invoiceId, "Invoice", checkoutBody)()
                                    }

                                }else{
                                    // The caller reads "Invoice Actions" as [action name, status
                                    // to show]: ADDED and SAVED send the status the invoice was
                                    // saved with, DELETED the DRAFT status name.
                                    val intent = Intent()
                                    // A null invoiceStatus is sent as an empty string in the
                                    // status slot.
                                    intent.putStringArrayListExtra("Invoice Actions",
                                        arrayListOf(InvoiceAction.ADDED.name, activity.invoiceStatus?: ""))
                                    activity.setResult(Activity.RESULT_OK, intent)
                                    activity.finish()
                                    // This is called after finish and sets the closing animation.
                                    activity.overridePendingTransition(R.anim.nothing, R.anim.zoom_out)
                                }
                            }
                        }
                        is UiState.Error ->{
                            activity.binding.pbDraft.gone()
                            activity.showErrorAlert(it.message ?: "") {}
                        }
                        else -> activity.binding.pbDraft.gone()
                    }

                }

            }
            // Mode 9 follows the delete request, and Idle is read as "deleted". The status is
            // always DRAFT, whatever status the invoice had.
            9 -> {
                (any as UiState).let {obj->
                    when(obj){
                        is UiState.Loading -> {
                            activity.binding.pbDraft.show()
                        }
                        is UiState.Idle ->{
                            activity.binding.pbDraft.gone()
                            // The screen closes only on Idle. On Error it stays open with an
                            // alert.
                            val intent = Intent()
                            intent.putStringArrayListExtra("Invoice Actions",
                                arrayListOf(InvoiceAction.DELETED.name, InvoiceStatus.DRAFT.name))
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                        is UiState.Error ->{
                            activity.binding.pbDraft.gone()
                            activity.showErrorAlert(obj.message ?: "") {}
                        }
                        else -> activity.binding.pbDraft.gone()
                    }

                }
            }
            // Mode 10 follows saving changes to an existing invoice, and Idle is read as "saved".
            10 -> {
                (any as UiState).let {obj->
                    when(obj){
                        is UiState.Loading -> {
                            activity.binding.pbDraft.show()
                        }
                        is UiState.Idle ->{
                            // Here Idle means success: the screen finishes with SAVED and the
                            // invoice's current status.
                            activity.binding.pbDraft.gone()
                            val intent = Intent()
                            intent.putStringArrayListExtra("Invoice Actions",
                                arrayListOf(InvoiceAction.SAVED.name, activity.invoiceStatus?: ""))
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                        is UiState.Error ->{
                            activity.binding.pbDraft.gone()
                            activity.showErrorAlert(obj.message ?: "") {}
                        }
                        else -> activity.binding.pbDraft.gone()
                    }

                }
            }
            // Mode 12 fills the whole form from the fetched InvoiceDetails. It reveals the
            // content, hides the progress bar and shows the delete icon.
            12 -> {
                (any as InvoiceDetails).let { details ->

                    activity.binding.viewLastSave.show()
                    //Show the scrollView so user can see content
                    activity.binding.nslInvoice.show()
                    //Hide progress bar
                    activity.binding.pbDraft.gone()


                    // This shows the last-modified time formatted from UTC. It is null when the
                    // invoice has no modification time.
                    activity.binding.thirdDetailText.text = details.lastModifiedAt?.formatUtcDateTime()
                    activity.binding.ivToolbarDelete.show()

                    // A payable invoice restores a vendor, a spending category and an optional
                    // document. Any other invoice restores a customer.
                    if (details.invoicePayable) {
                        // The rebuilt vendor has no bank details, so mode 14-style vendor
                        // rendering would show no account line.
                        val vendor = InvoiceVendor(details.vendorId, name = details.vendorName, phoneNumber = details.vendorPhoneNumber, address = details.additionalDetails?.vendorAddress)
                        activity.viewModel.selectedVendor.setValue(vendor)
                        // The same vendor goes to the view model and the activity's state, so both
                        // readers agree.
                        activity.vendorState.value = vendor

                        // Expense type "OFFICE SUPPLIES" becomes "Office Supplies". Any category
                        // other than the EXPENSE name gets the label "Pembelian", null included.
                        val category = InvoicePayableCategory(details.expenseType?.lowercase()?.capitalizeWords(),
                            if (details.invoicePayableCategory == SpendingType.EXPENSE.name) "Pengeluaran" else "Pembelian",
                            details.invoicePayableCategory)
                        activity.categoryState.value = category
                        activity.viewModel.payableCategory.setValue(category)

                        // The row shows the payable name if there is one, otherwise the category
                        // label, otherwise an empty string.
                        activity. binding.categorySixth.setCategory(
                            category.payableName?.lowercase()?.capitalizeWords() ?: (category.categoryName?:"")
                        )
                        // Only the first document URL is restored, and the others are ignored.
                        if(details.documentUrls.isNotEmpty()){
                            activity.documentUrl = details.documentUrls[0]
                            // The state is posted with UiState.Empty, so observers get the URL
                            // list without a loading or error state.
                            activity.viewModel.documentUploadState.postValue(Pair(arrayListOf(details.documentUrls[0]), UiState.Empty))

                            activity.binding.uploadImageLayout.clUploadImage.gone()
                            activity.binding.uploadImageLayout.ivPreviewImage.show()
                            activity.binding.uploadImageLayout.clUploadImageSuccess.show()
                            // Only the last path segment is shown: "a/b/receipt.pdf" shows
                            // "receipt.pdf".
                            activity.binding.uploadImageLayout.tvFileName.text = details.documentUrls[0].substringAfterLast("/")

                        }
                    } else {
                        // The supplier store address fills the customer address field.
                        val customer = AddCustomerDetails(
                            customerName = details.customerName,
                            customerPhoneNumber = details.customerPhoneNumber,
                            customerAddress = details.supplierStoreAddress,
                            customerId = details.customerId
                        )

                        activity.viewModel.selectedCustomer.setValue(customer)
                        activity.customerState.value = customer
                    }

                    // Dates
                    val billingDate = details.billingDate?.formatIsoToIndonesianLong() ?: ""
                    // Each date is stored as a (display text, millis) pair, the same shape modes 2
                    // and 3 read. A missing date gives an empty text and the current time.
                    val billingDateMillis = details.billingDate?.parseDateToMillis() ?: System.currentTimeMillis()
                    activity.viewModel.billingDateInfo.setValue(Pair(billingDate, billingDateMillis))

                    // The flows receive the same display text that was stored in the view model
                    // pair.
                    activity.billingDateFlow.value = details.billingDate?.formatIsoToIndonesianLong() ?: ""

                    val dueDate = details.dueDate?.formatIsoToIndonesianLong() ?: ""
                    val dueDateMillis = details.dueDate?.parseDateToMillis() ?: System.currentTimeMillis()
                    activity.viewModel.dueDateInfo.setValue(Pair(dueDate, dueDateMillis))

                    activity.dueDateFlow.value = details.dueDate?.formatIsoToIndonesianLong() ?: ""



                    // Today's date is formatted as "dd MMMM yyyy" in Indonesian and used as the
                    // payment date fallback below.
                    val sdf = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
                    val todaysDate = sdf.format(Date(System.currentTimeMillis()))

                    // Without a payment time, today's date is parsed back and reformatted with a
                    // time pattern. The display text then ends in "00:00:00".
                    val paymentDate = if (details.paymentDateTime != null){
                        details.paymentDateTime!!.formatIsoDateLong()
                    }else{
                        val dateFormatterWithTime = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
                        val dateFormatter = SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale("id", "ID"))

                        try {
                            val date = dateFormatterWithTime.parse(todaysDate)
                            dateFormatter.format(date!!)
                        } catch (e: ParseException) {
                            Logger.error("ParseException in dateFormatter %s", e.message)
                            ""
                        }
                    }

                    // Falls back to today's date when there is no parsable payment date
                    val paymentDateMillis = details.paymentDateTime?.let { paymentDateTime ->
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
                        // The stored payment time is read as UTC. A string that does not match the
                        // pattern gives null, which selects the fallback below.
                        sdf.timeZone = TimeZone.getTimeZone("UTC")  // Set time zone to UTC
                        try { sdf.parse(paymentDateTime)?.time } catch (e: ParseException) { null }
                    } ?: run {
                        // The fallback is midnight of today in the device's default time zone, or
                        // the current time if parsing gives null.
                        val sdf = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
                        val date = sdf.parse(todaysDate)
                        date?.time?: System.currentTimeMillis()
                    }
                    // The display text and millis are chosen separately. A payment time whose
                    // millis fail to parse keeps its formatted text but gets today's midnight as
                    // millis.
                    activity.viewModel.paymentDateInfo.setValue(Pair(paymentDate, paymentDateMillis))


                    // Null products are stored in the view model, but productsFlow keeps its
                    // previous value in that case.
                    activity.viewModel.products.setValue(details.products)
                    details.products?.let {
                        activity.productsFlow.value = it
                    }
                    // These are the invoice's own saved totals, not a sum computed from its
                    // products the way mode 5 does.
                    activity.viewModel.invoiceTotalPrice.setValue(InvoiceTotalPrice(
                        details.productTotalCost,
                        details.shippingCost,
                        details.discount,
                        details.totalCost,partialAmount = (activity.paidAmount.value as Number).toLong()))

                    if(!details.paymentMethod.isNullOrBlank()){

                        // The stored code is matched against the provider's list, and the first
                        // match, if any, becomes the selected payment method.
                        val itemSelected = PaymentMethodProvider(8).paymentMethodOrTerms.filter {
                            it.paymentMethodOrTerm == details.paymentMethod
                        }

                        itemSelected.firstOrNull()?.let { (activity.viewModel.paymentMethod as MutableLiveData<InvoicePaymentMethodOrTerm>).setValue(it) }

                        // Partial payment is turned on whenever a payment method is present, even
                        // if no entry in the list matched it.
                        activity.viewModel.isPartialPayment.setValue(true)

                    }

                    if(!details.billingNote.isNullOrBlank()){
                        activity.viewModel.billingNote.setValue(details.billingNote)
                        // The edit text is filled from the view model right after the note is set,
                        // so both hold the same note.
                        activity.binding.inputEditText.setText(activity.viewModel.billingNote.getValue())
                    }

                }
            }
            13 -> {
                // A null customer changes nothing.
                val itemSelected = any as AddCustomerDetails?
                itemSelected?.let {
                    // The save button is hidden once a customer or vendor card is shown.
                    activity.binding.saveButton.setButtonVisible(false)

                    activity.binding.addedCustomer.show()
                    activity.binding.addedCustomer.setCustomerName(it.customerName?: "")
                    activity.binding.addedCustomer.setCustomerPhone(it.customerPhoneNumber ?: "-")
                }
            }
            else -> {
                // A vendor fills the same card as a customer. A missing phone shows "-".
                val itemSelected = any as InvoiceVendor?
                itemSelected?.let {
                    activity.binding.saveButton.setButtonVisible(false)
                    activity.binding.addedCustomer.show()
                    activity.binding.addedCustomer.setCustomerName(it.name?: "")
                    activity.binding.addedCustomer.setCustomerPhone(it.phoneNumber ?: "-")

                    if (it.bankDetails.isNotEmpty()){
                        // The account line is "number (code) - holder" built from the first bank
                        // detail. Null parts appear as "null" in the text.
                        activity.binding.addedCustomer.setCustomerAccountDetails("${it.bankDetails[0].bankAccountNumber} (${it.bankDetails[0].bankCode}) - ${it.bankDetails[0].bankHolderName}")

                    }
                }
            }
        }
    }

}
