/*
 * Keeps each form input (customer, vendor, category, products, dates, amounts) in a
 * MutableStateFlow on the activity, alongside the view model's LiveData, which numbered modes of
 * CreateInvoiceObserver turn into screen updates. observeForm combines nine of these flows through
 * InvoiceValidationFlow into the form's validity. validatePartialPayment recomputes
 * partialPaymentState whenever the total, the paid amount or the partial flag changes. onCreate
 * sets invoiceType and isWithPayment before observeForm runs, because the validation reads both.
 * Saving goes through saveWithoutDocument, which chooses between a new save and a draft edit by
 * whether invoiceId is set, while uploadDocument sends a picked file first.
 */
package com.seldeno.android.ui.invoice.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.StoreSession
import app.contacts.InvoiceAddPayableCategoryBottomSheet
import app.invoice.adapters.ProductListAdapter
import app.invoice.body.CreateInvoiceBody
import app.invoice.callbacks.CheckoutResultCallback
import app.invoice.callbacks.CreateInvoiceObserver
import app.invoice.callbacks.CreateInvoiceRunnable
import app.invoice.callbacks.DatePickerCallback
import app.invoice.callbacks.InvoiceCheckedChangeHandler
import app.invoice.callbacks.InvoiceClickListener
import app.invoice.callbacks.checkPartialPaymentValidation
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.seldeno.android.ui.invoice.model.InvoiceDirection
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.ui.invoice.viewmodel.InvoiceDateType
import com.seldeno.android.ui.invoice.viewmodel.InvoicePayableCategory
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.seldeno.android.utils.stripCurrencyFormat
import com.tokoko.and.R
import databinding.CreateInvoiceBinding
import invoice.AddCustomerDetails
import invoice.AmountValidation
import invoice.CreateInvoiceViewModel
import invoice.EditDraftCoroutine
import invoice.SaveInvoiceOrDraftCoroutine
import invoice.UploadReceiptDocumentCoroutine
import invoice.bottomsheet.InvoiceAddProductBottomSheet
import invoice.bottomsheet.PaymentMethodSheet
import invoice.bottomsheet.PaymentTermSheet
import invoice.getInvoiceDraftDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Creates an invoice, or edits a draft, for a customer (receivable) or a vendor (payable): the
 * person, the products, the billing and due dates, the payment term, an already received (partial)
 * payment and, for payables, the category and an attached document. Saving issues the invoice,
 * or keeps it as a draft; an invoice with online payment goes on to its checkout page. The result
 * ("Invoice Actions": the action and the status to show) goes back to the list that started it.
 */
class CreateInvoiceActivity : AppCompatActivity(), ProductListAdapter.ProductActionListener {

    companion object {
        @JvmField
        val requestCode = 4
        const val REQUEST_CODE = 4
        const val DEFAULT_STATE = 0

        /**
         * The three extra keys must match what onCreate reads. A null invoiceId makes a new
         * invoice, and a set one loads that draft.
         */
        fun newIntent(context: Context, body: CreateInvoiceBody): Intent =
            Intent(context, CreateInvoiceActivity::class.java)
                .putExtra("invoice_type", body.invoiceType)
                .putExtra("invoice_id", body.invoiceId)
                .putExtra("is_invoice_with_payment", body.isInvoiceWithPayment)
    }

    lateinit var binding: CreateInvoiceBinding
    lateinit var viewModel: CreateInvoiceViewModel
    val storeSession: StoreSession by inject()
    lateinit var productAdapter: ProductListAdapter
    lateinit var filePickerLauncher: ActivityResultLauncher<Intent>

    /**
     * invoiceId also decides, in saveWithoutDocument, between a new save and a draft edit.
     */
    @JvmField var invoiceId: String? = null
    /**
     * saveWithoutDocument does nothing while invoiceStatus is null, so it must be set before any
     * save.
     */
    @JvmField var invoiceStatus: String? = null
    @JvmField var documentUrl: String? = null
    @JvmField var errorMessage: String? = null
    /**
     * updateSaveButtonStates also requires isValid before it enables titleText.
     */
    @JvmField var isValid = false
    /** An invoice with online payment: after saving, its checkout page opens. */
    @JvmField var isWithPayment = false
    /**
     * Reads isWithPayment on every access, so it follows any later change.
     */
    val saveToServer get() = isWithPayment

    /**
     * These flows feed the validation combined in observeForm. Each new value that differs from
     * the previous one runs the validation again.
     */
    val customerState = MutableStateFlow<AddCustomerDetails?>(null)
    val vendorState = MutableStateFlow<InvoiceVendor?>(null)
    val categoryState = MutableStateFlow<InvoicePayableCategory?>(null)
    val productsFlow = MutableStateFlow(ArrayList<ProductsItem>())
    val billingDateFlow = MutableStateFlow("")
    val dueDateFlow = MutableStateFlow("")
    /** The amount already received (the whole total unless a partial payment is marked). */
    @JvmField val paidAmount = MutableStateFlow(0L)
    @JvmField val totalAmount = MutableStateFlow(0L)
    @JvmField val isDocumentRemoved = MutableStateFlow(false)
    /**
     * validatePartialPayment writes this after each change of the total, the paid amount or the
     * partial flag.
     */
    val partialPaymentState = MutableStateFlow<AmountValidation>(AmountValidation.Valid)
    /**
     * Mirrors isPartialPayment as a plain Boolean, with null counting as false, so that
     * paidOrTotal can combine it. For example, with paid 50,000 and total 120,000, paidOrTotal
     * gives 50,000 while partial is on and 120,000 when it is off.
     */
    private val partialFlow = MutableStateFlow(false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the activity's ViewModelProvider, so the view model and its viewModelScope
        // outlive a configuration change of this activity.
        viewModel = ViewModelProvider(this)[CreateInvoiceViewModel::class.java]
        binding = CreateInvoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Every launcher is registered in onCreate, before the activity starts, as the Activity
        // Result API requires.
        filePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), CreateInvoiceObserver(this, 0)
        )
        // The checkout page of an invoice with online payment, then the invoice's detail, whose result goes back to the list.
        val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CreateInvoiceObserver(this, 11))
        // detailLauncher is registered first because the checkout callback is built with it.
        val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CheckoutResultCallback(detailLauncher, this))
        // StateCollectionLauncher receives both launchers and runs as a coroutine in the
        // activity's lifecycle scope.
        lifecycleScope.launch(block = StateCollectionLauncher(this, checkoutLauncher, detailLauncher))
        // A missing type means a receivable invoice. The type is set before observeForm, whose
        // bank-details check reads it.
        viewModel.invoiceType.value = intent.getStringExtra("invoice_type") ?: InvoiceDirection.RECEIVABLE.name
        invoiceId = intent.getStringExtra("invoice_id")
        isWithPayment = intent.getBooleanExtra("is_invoice_with_payment", false)
        val payable = viewModel.invoiceType.value == InvoiceDirection.PAYABLE.name

        productAdapter = ProductListAdapter(this, false, this)
        binding.rvProducts.layoutManager = LinearLayoutManager(this)
        binding.rvProducts.adapter = productAdapter
        // Only payables show the category and the document upload; for receivables these views
        // stay as the layout defines them.
        if (payable) {
            binding.categorySixth.show()
            binding.uploadImageLayout.root.show()
        }
        if (isWithPayment) binding.llMinMaxAmountInfo.show()

        observeForm()
        setClicks()
        watchTotals()

        // When editing a draft, the form is hidden behind a progress bar while the draft is
        // fetched. The fetch runs in viewModelScope, so recreating the activity does not cancel
        // it.
        invoiceId?.let { id ->
            binding.nslInvoice.gone()
            binding.pbDraft.show()
            viewModel.viewModelScope.launch { viewModel.getInvoiceDraftDetail(id) }
        }
    }

    private fun observeForm() {
        viewModel.paymentMethod.observe(this, CreateInvoiceObserver(this, 0))
        // isPartialPayment has two observers: the numbered one, and one that copies the flag into
        // partialFlow and re-validates the paid amount.
        viewModel.isPartialPayment.observe(this, CreateInvoiceObserver(this, 1))
        viewModel.isPartialPayment.observe(this) { partialFlow.value = it == true; validatePartialPayment() }
        viewModel.billingDateInfo.observe(this, CreateInvoiceObserver(this, 2))
        viewModel.dueDateInfo.observe(this, CreateInvoiceObserver(this, 3))
        viewModel.paymentDateInfo.observe(this, CreateInvoiceObserver(this, 4))
        viewModel.products.observe(this, CreateInvoiceObserver(this, 5))
        viewModel.paymentTerm.observe(this, CreateInvoiceObserver(this, 6))
        viewModel.documentUploadState.observe(this, CreateInvoiceObserver(this, 7))
        viewModel.saveResult.observe(this, CreateInvoiceObserver(this, 8))
        viewModel.draftState.observe(this, CreateInvoiceObserver(this, 9))
        viewModel.editDraftState.observe(this, CreateInvoiceObserver(this, 10))
        viewModel.invoiceDetail.observe(this, CreateInvoiceObserver(this, 12))
        viewModel.selectedCustomer.observe(this, CreateInvoiceObserver(this, 13))
        viewModel.selectedVendor.observe(this, CreateInvoiceObserver(this, 14))
        // The category chip shows payableName, else categoryName, else empty text when no category
        // is chosen.
        viewModel.payableCategory.observe(this) { category ->
            categoryState.value = category
            binding.categorySixth.setCategory(category?.payableName ?: category?.categoryName ?: "")
        }
        lifecycleScope.launch { checkPartialPaymentValidation() }
        lifecycleScope.launch { categoryState.collect(CategoryButtonUpdater(this@CreateInvoiceActivity)) }
        lifecycleScope.launch { isDocumentRemoved.collect(UploadImageErrorToggler(this@CreateInvoiceActivity)) }
        lifecycleScope.launch { totalAmount.collect(TotalAmountCollector(this@CreateInvoiceActivity)) }
        // The ninth flow is false only for a payable invoice with online payment whose vendor has
        // no bank details; receivables and payables without online payment always pass it. The
        // cast is needed because the array mixes flow element types.
        @Suppress("UNCHECKED_CAST")
        val flows = arrayOf(
            customerState, productsFlow, billingDateFlow, dueDateFlow, paidOrTotal(),
            totalAmount, vendorState, categoryState, vendorState.map { vendor ->
                viewModel.invoiceType.value != InvoiceDirection.PAYABLE.name || !isWithPayment ||
                    !vendor?.bankDetails.isNullOrEmpty()
            },
        ) as Array<Flow<Any?>>
        // InvoiceValidationFlow receives the nine flows, and each value it produces goes to
        // ValidationStateUpdater.
        lifecycleScope.launch { InvoiceValidationFlow(flows, this@CreateInvoiceActivity).collect(ValidationStateUpdater(this@CreateInvoiceActivity)) }
    }

    /** What the form counts as paid: the entered amount for a partial payment, else the whole total. */
    private fun paidOrTotal() = combine(paidAmount, totalAmount, partialFlow) { paid, total, partial ->
        if (partial) paid else total
    }

    private fun setClicks() {
        // Each view's mode number selects its action inside InvoiceClickListener.
        binding.toolbar.setNavigationOnClickListener(InvoiceClickListener(this, 4))
        binding.ivToolbarDelete.setOnClickListener(InvoiceClickListener(this, 7))
        binding.categorySecond.setOnClickListener(InvoiceClickListener(this, 1))
        binding.categoryFifth.setOnClickListener(InvoiceClickListener(this, 2))
        binding.categoryThird.setOnClickListener(InvoiceClickListener(this, 3))
        binding.subtitleText.setOnClickListener(InvoiceClickListener(this, 5))
        binding.titleText.setOnClickListener(InvoiceClickListener(this, 6))
        binding.ivCloseMinMaxInfo.setOnClickListener(InvoiceClickListener(this, 8))
        binding.uploadImageLayout.clUploadImage.setOnClickListener(InvoiceClickListener(this, 9))
        binding.uploadImageLayout.ivRemoveImage.setOnClickListener(InvoiceClickListener(this, 10))
        binding.uploadImageLayout.ivPreviewImage.setOnClickListener(InvoiceClickListener(this, 0))
        // saveButton and addedCustomer both run CreateInvoiceRunnable mode 0, and addButton and
        // cancelButton below both open the product sheet.
        binding.saveButton.setOnClickListener { CreateInvoiceRunnable(this, 0).run() }
        binding.addedCustomer.setOnClickListener { CreateInvoiceRunnable(this, 0).run() }
        binding.addButton.setOnClickListener { openAddProduct() }
        binding.cancelButton.setOnClickListener { openAddProduct() }
        binding.checkBox.setOnCheckedChangeListener(InvoiceCheckedChangeHandler(this))
        // Each sheet writes its choice straight into the view model, whose observers then refresh
        // the form.
        binding.categoryFourth.setOnClickListener {
            PaymentMethodSheet { viewModel.paymentMethod.value = it }.show(supportFragmentManager, "payment_method")
        }
        binding.categorySeventh.setOnClickListener {
            PaymentTermSheet { viewModel.paymentTerm.value = it }.show(supportFragmentManager, "payment_term")
        }
        // The category sheet is given the category currently chosen.
        binding.categorySixth.setOnClickListener {
            InvoiceAddPayableCategoryBottomSheet(viewModel.payableCategory.value) { viewModel.payableCategory.value = it }
                .show(supportFragmentManager, "payable_category")
        }
        binding.inputEditText.addTextChangedListener(afterChange { viewModel.billingNote.value = it })
        // Currency formatting is stripped from the text before parsing. Empty or unparseable text
        // counts as 0, which validatePartialPayment reports as ZeroError once partial payment is
        // on.
        binding.searchEditText.addTextChangedListener(afterChange {
            paidAmount.value = it.stripCurrencyFormat().toLongOrNull() ?: 0L
            validatePartialPayment()
        })
    }

    /**
     * The new product is added to a copy, so the LiveData receives a new list and the list it held
     * before is left unchanged.
     */
    private fun openAddProduct() {
        InvoiceAddProductBottomSheet { product ->
            val list = ArrayList(viewModel.products.value ?: arrayListOf())
            list.add(product)
            viewModel.products.value = list
        }.show(supportFragmentManager, "add_product")
    }

    /** Keeps the total and the amount already received in step with the products and the partial payment. */
    private fun watchTotals() {
        // totalAmount takes the invoice's totalPrice, while the header shows productTotalPrice. A
        // null price counts as 0 for both.
        viewModel.invoiceTotalPrice.observe(this) { price ->
            totalAmount.value = price?.totalPrice ?: 0L
            binding.header.totalPriceText.text = formatRupiah(price?.productTotalPrice ?: 0L, true)
            validatePartialPayment()
        }
    }

    /**
     * The checks run in order. A negative total fails whether or not the payment is partial; a
     * form without partial payment is then valid; only after that is the paid amount checked. For
     * example, with a total of 100,000, paid 0 gives ZeroError, paid 150,000 gives MaxError, and
     * paid exactly 100,000 is valid.
     */
    private fun validatePartialPayment() {
        val total = totalAmount.value
        partialPaymentState.value = when {
            total < 0 -> AmountValidation.NegativeTotalError(getString(R.string.invoice_total_negative))
            viewModel.isPartialPayment.value != true -> AmountValidation.Valid
            paidAmount.value <= 0 -> AmountValidation.ZeroError(getString(R.string.invoice_paid_amount_zero))
            paidAmount.value > total -> AmountValidation.MaxError(getString(R.string.invoice_paid_amount_over_total))
            else -> AmountValidation.Valid
        }
        // The paid amount is copied onto the current price object even when partial payment is
        // off; nothing is written while there is no price yet.
        viewModel.invoiceTotalPrice.value?.partialAmount = paidAmount.value
    }

    /** Recomputes the payment term shown from the two dates, and keeps the due date after the billing date. */
    fun updateTermAndMinimumDueDate(billingDate: Long, dueDate: Long) {
        // A due date before the billing date is reset to the billing date's info, and the term is
        // left as it was.
        if (dueDate < billingDate) {
            viewModel.dueDateInfo.value = viewModel.billingDateInfo.value
            return
        }
        // Counts whole days by integer division, dropping any part day. Seven days apart gives 7
        // and the label "7 Hari", 36 hours gives 1, and the same day gives 0 with "Hari Ini". The
        // third argument is the day count as text.
        val days = ((dueDate - billingDate) / (24 * 60 * 60 * 1000L)).toInt()
        viewModel.paymentTerm.value = invoice.InvoicePaymentMethodOrTerm(
            days, if (days == 0) "Hari Ini" else "$days Hari", days.toString()
        )
    }

    /** The draft and issue buttons follow the products: nothing to save before one is added. */
    fun updateSaveButtonStates() {
        // subtitleText needs only one product, while titleText also needs isValid.
        val hasProducts = !viewModel.products.value.isNullOrEmpty()
        binding.subtitleText.isEnabled = hasProducts
        binding.titleText.isEnabled = hasProducts && isValid
    }

    /** Payable invoices carry the vendor's bank account; the form has what the vendor sheet saved. */
    fun getBankAccountData() {
        // Saves at once using the bank details the selected vendor already holds;
        // saveWithoutDocument passes on whether there are any.
        saveWithoutDocument()
    }

    fun showDatePicker(title: String, constraints: CalendarConstraints, type: InvoiceDateType) {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(title)
            .setCalendarConstraints(constraints)
            .build()
        // DatePickerCallback receives the picked date together with the type, which tells it which
        // of the dates was picked.
        picker.addOnPositiveButtonClickListener(DatePickerCallback(type, this))
        picker.show(supportFragmentManager, "invoice_date")
    }

    /** Uploads the picked document, then saves the invoice with its address (see observer mode 7). */
    fun uploadDocument(uri: Uri?) {
        // The bytes are read on the IO dispatcher. A null uri, a stream that cannot be opened, or
        // a read error all give null bytes, which are still passed to the upload. The whole file
        // is held in memory.
        viewModel.viewModelScope.launch {
            val bytes = uri?.let {
                withContext(Dispatchers.IO) {
                    runCatching { contentResolver.openInputStream(it)?.use { stream -> stream.readBytes() } }.getOrNull()
                }
            }
            UploadReceiptDocumentCoroutine(bytes, viewModel)()
        }
    }

    fun getFileFromUri(uri: Uri): Uri = uri

    /** Saves the form as a new invoice, or as the draft it was opened from. */
    fun saveWithoutDocument() {
        // With no status chosen yet, nothing is saved.
        val status = invoiceStatus ?: return
        val type = viewModel.invoiceType.value ?: InvoiceDirection.RECEIVABLE.name
        // The last argument tells the request whether the selected vendor has bank details.
        val request = viewModel.buildInvoiceSaveRequest(
            status, type, !viewModel.selectedVendor.value?.bankDetails.isNullOrEmpty()
        )
        // The id is read before the launch, so the coroutine works on the invoice it was started
        // for.
        val id = invoiceId
        viewModel.viewModelScope.launch {
            if (id == null) {
                // Loading is set before the call so the saveResult observer can show progress; the
                // draft branch does the same with editDraftState.
                viewModel.saveResult.value = app.ui.listeners.UiState.Loading
                SaveInvoiceOrDraftCoroutine(viewModel, request)()
            } else {
                viewModel.editDraftState.value = app.ui.listeners.UiState.Loading
                EditDraftCoroutine(viewModel, id, request).invokeSuspend()
            }
        }
    }

    /**
     * This method does not hide the banner when it is tapped; it only runs onDismiss.
     */
    fun showError(message: String, onDismiss: () -> Unit) {
        binding.tvErrorText.text = message
        binding.llError.show()
        binding.llError.setOnClickListener { onDismiss() }
    }

    /**
     * onDismiss runs only from OK; closing the dialog with back or a tap outside skips it.
     */
    fun showErrorAlert(message: String, onDismiss: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss(); onDismiss() }
            .show()
    }

    /**
     * Uses the same banner as showError, with a tap running retry.
     */
    fun showErrorWithRetry(message: String, retry: () -> Unit) {
        binding.tvErrorText.text = message
        binding.llError.show()
        binding.llError.setOnClickListener { retry() }
    }

    /**
     * The discount error is hidden so that only this amount error shows.
     */
    fun showAmountError(message: String) {
        binding.tvError.text = message
        binding.tvError.show()
        binding.invoiceReceipt.discountError.gone()
    }

    override fun onDeleteProduct(product: ProductsItem) {
        // Removes the first item equal to product from a copy, then publishes the copy.
        viewModel.products.value = ArrayList(viewModel.products.value.orEmpty()).apply { remove(product) }
    }

    override fun onIncreaseQuantity(product: ProductsItem) = changeQuantity(product, 1.0)

    override fun onDecreaseQuantity(product: ProductsItem) = changeQuantity(product, -1.0)

    /**
     * The quantity changes in place on the item and never goes below 0. The line total uses the
     * discounted price, else the price, else 0, truncated to a whole amount. For example, price
     * 15,000 at quantity 2, increased, gives 3 and 45,000; decreasing at 0 keeps 0 and does not
     * remove the item.
     */
    private fun changeQuantity(product: ProductsItem, step: Double) {
        val quantity = ((product.quantity ?: 0.0) + step).coerceAtLeast(0.0)
        product.quantity = quantity
        product.totalPrice = ((product.priceDiscounted ?: product.price ?: 0L) * quantity).toLong()
        // Publishing a copied list is what notifies the observers, because the item itself changed
        // inside the old list.
        viewModel.products.value = ArrayList(viewModel.products.value.orEmpty())
    }

    /**
     * Only afterTextChanged reaches onText, with null text passed as an empty string.
     */
    private fun afterChange(onText: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = onText(s?.toString().orEmpty())
    }
}
