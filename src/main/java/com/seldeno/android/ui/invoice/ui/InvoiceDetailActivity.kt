/*
 * Loads one invoice from the Invoice_Id extra through the view model. Numbered
 * InvoiceDetailObserver modes turn each result LiveData (detail, cancel, add, edit and delete
 * payment, vendor bank update) into screen updates. The figures the payment sheet and the receipt
 * need are kept in fields such as totalAmount and paidAmount, with paidAmount set by
 * showPartialPayments, so initiatePayment and showInvoiceReceipt use whatever was last set. A
 * payment change records pendingAction and pendingStatus before its request goes out, and
 * handleInvoiceAction later sends them back as the result and closes the screen. Online checkout
 * opens from the view model's checkout flow, and returning from it reloads the invoice.
 */
package com.seldeno.android.ui.invoice.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.StoreSession
import app.invoice.adapters.PartialPaymentAdapter
import app.invoice.adapters.ProductListAdapter
import app.invoice.callbacks.InvoiceDetailActionListener
import app.invoice.callbacks.InvoiceDetailObserver
import app.invoice.callbacks.InvoiceDetailUpdater
import app.ui.listeners.UiState
import com.seldeno.android.ui.invoice.model.InvoiceDetails
import com.seldeno.android.ui.invoice.model.InvoicePrintData
import com.seldeno.android.ui.invoice.model.PartialPaymentItems
import com.seldeno.android.ui.invoice.model.PartialPaymentRequest
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.ui.invoice.viewmodel.InvoiceAction
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import databinding.CustomerDetailBinding
import invoice.InvoiceDetailViewModel
import invoice.addPartialPaymentCoroutine
import invoice.bottomsheet.InvoiceAddPaymentBottomSheet
import invoice.deletePartialPaymentCoroutine
import invoice.editPartialPaymentCoroutine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One invoice: its customer or vendor, items and totals, the payments recorded against it (add,
 * edit, delete), cancelling, sharing a payment reminder, the receipt to print, and for a payable
 * invoice paying the vendor online with the payment's tracker. What changed goes back to the list
 * as "Invoice Actions": [action, status to show, reference number].
 */
class InvoiceDetailActivity : AppCompatActivity(), ProductListAdapter.ProductActionListener {

    /**
     * An open class so that the companion object can extend it, which lets callers write
     * InvoiceDetailActivity.newIntent. Invoice_Id must match the key onCreate reads.
     */
    open class InvoiceDetailCompanion {
        fun newIntent(context: Context, invoiceId: String, isCreateInvoice: Boolean): Intent =
            Intent(context, InvoiceDetailActivity::class.java)
                .putExtra("Invoice_Id", invoiceId)
                .putExtra("FOR_PAYMENT_FROM_CREATE_INVOICE", isCreateInvoice)
    }

    companion object : InvoiceDetailCompanion()

    lateinit var binding: CustomerDetailBinding
    lateinit var viewModel: InvoiceDetailViewModel
    val storeSession: StoreSession by inject()
    lateinit var productAdapter: ProductListAdapter
    lateinit var partialPaymentAdapter: PartialPaymentAdapter

    @JvmField var invoiceId: String? = null
    @JvmField var currentStatus: String? = null
    /**
     * handleInvoiceAction reports pendingStatus, and falls back to currentStatus when it is null.
     */
    @JvmField var pendingAction: String? = null
    @JvmField var pendingStatus: String? = null
    @JvmField var referenceNumber: String? = null
    /**
     * totalAmount, paidAmount and billingDateMillis are the figures handed to the payment sheet.
     */
    @JvmField var totalAmount = 0L
    @JvmField var paidAmount = 0L
    @JvmField var partialPaymentAmount = 0L
    @JvmField var billingDateMillis = 0L
    @JvmField var serviceFee = 0
    @JvmField var isLinkExpired = false
    @JvmField var statusRequested = false
    @JvmField var stepsExpanded = true
    @JvmField var stepTwoVisible = false
    @JvmField var stepThreeVisible = false
    @JvmField var stepFourVisible = false
    var stepTwoShown: Boolean get() = stepTwoVisible; set(value) { stepTwoVisible = value }
    var stepThreeShown: Boolean get() = stepThreeVisible; set(value) { stepThreeVisible = value }
    var stepFourShown: Boolean get() = stepFourVisible; set(value) { stepFourVisible = value }
    @JvmField val invoicePayableState = MutableLiveData<Boolean>()
    @JvmField val statusState = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    val paymentStatus = MutableLiveData<String>()
    var suppressLoading = false
    /**
     * The sheet currently open, kept so that dismissDialog can close it.
     */
    private var paymentSheet: InvoiceAddPaymentBottomSheet? = null

    /**
     * Registered as a field so it exists before the activity starts. Whatever the checkout
     * returns, the invoice and its payment status are reloaded.
     */
    private val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[InvoiceDetailViewModel::class.java]
        invoiceId = intent.getStringExtra("Invoice_Id")

        productAdapter = ProductListAdapter(this, true, this)
        binding.rvProducts.layoutManager = LinearLayoutManager(this)
        binding.rvProducts.adapter = productAdapter

        // Each view's mode number selects its action in InvoiceDetailActionListener; mode 3 is
        // also used by RefundSupportListener.
        binding.ivToolbarBack.setOnClickListener(InvoiceDetailActionListener(this, 0))
        binding.cvAddPayment.setOnClickListener(InvoiceDetailActionListener(this, 1))
        binding.paymentSteps.tvCustomerSupport.setOnClickListener(InvoiceDetailActionListener(this, 3))

        viewModel.invoiceDetail.observe(this, InvoiceDetailObserver(this, 0))
        viewModel.cancelInvoiceResult.observe(this, InvoiceDetailObserver(this, 1))
        viewModel.editPartialPaymentResult.observe(this, InvoiceDetailObserver(this, 2))
        viewModel.addPartialPaymentResult.observe(this, InvoiceDetailObserver(this, 3))
        viewModel.deletePartialPaymentResult.observe(this, InvoiceDetailObserver(this, 4))
        viewModel.updateVendorBankResult.observe(this, InvoiceDetailObserver(this, 5))
        isLoading.observe(this) { loading ->
            if (loading == true) binding.pbInvoiceDetail.show() else binding.pbInvoiceDetail.gone()
        }
        // Every status the flow emits goes to the same PaymentStatusHandler instance.
        val statusHandler = PaymentStatusHandler(this)
        lifecycleScope.launch { viewModel.paymentStatus.collect { statusHandler(it) } }
        lifecycleScope.launch {
            // A loaded checkout opens InvoicePaymentCheckoutWebView with the loaded data as a
            // string and the invoice id, each null becoming empty. States other than loading,
            // loaded and error are ignored.
            viewModel.checkout.collect { state ->
                when (state) {
                    is UiState.Loading -> binding.pbInvoiceDetail.show()
                    is UiState.Loaded<*> -> {
                        binding.pbInvoiceDetail.gone()
                        checkoutLauncher.launch(
                            InvoicePaymentCheckoutWebView.newIntent(
                                this@InvoiceDetailActivity, state.data as String? ?: "", invoiceId ?: "", true
                            )
                        )
                    }
                    is UiState.Error -> {
                        binding.pbInvoiceDetail.gone()
                        showError(state.message ?: "")
                    }
                    else -> Unit
                }
            }
        }
        // Loads last, after every observer and collector is in place.
        reload()
    }

    /** Loads the invoice and, where it was paid online, the payment's status. */
    private fun reload() {
        // With no invoice id, nothing is requested.
        val id = invoiceId ?: return
        viewModel.getInvoiceDetail(id)
        viewModel.getPaymentStatus(id)
    }

    fun setStatusColor(colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    /** The payments recorded so far add up to what is paid. */
    fun showPartialPayments(payments: ArrayList<PartialPaymentItems>) {
        // Null amounts count as 0. Payments of 30,000 and 20,000 give 50,000 paid, and no payments
        // give 0.
        paidAmount = payments.sumOf { it.amount ?: 0L }
        partialPaymentAmount = paidAmount
    }

    /** The totals shown are the invoice's own; they are not edited here. */
    fun setActionsEnabled(enabled: Boolean) {
        binding.viewInvoiceReceipt.etShippingCostAmount.isEnabled = enabled
        binding.viewInvoiceReceipt.etAdditionalDiscountAmount.isEnabled = enabled
    }

    /**
     * Records a payment (paymentId null) or changes one, through the payment sheet. The action that
     * goes back to the list follows from what the invoice will have been paid.
     */
    fun initiatePayment(paymentId: String?, amount: Long) {
        // The new paid total replaces the edited payment's old amount with the amount entered.
        // With total 100,000 and paid 60,000, editing a 20,000 payment to 50,000 gives 90,000,
        // still partial; entering 60,000 instead gives 100,000 and PAID.
        val sheet = InvoiceAddPaymentBottomSheet { method, paymentDate, paid ->
            val newPaid = paidAmount - amount + paid
            when {
                // Full payment takes precedence over the current status. Otherwise an UNPAID
                // invoice moves to partially paid, and any other status is reported as partially
                // paid again.
                newPaid >= totalAmount -> {
                    pendingAction = InvoiceAction.PAID.name
                    pendingStatus = InvoiceStatus.PAID.name
                }
                currentStatus == InvoiceStatus.UNPAID.name -> {
                    pendingAction = InvoiceAction.UNPAID_TO_PARTIALLY_PAID.name
                    pendingStatus = InvoiceStatus.PARTIALLY_PAID.name
                }
                else -> {
                    pendingAction = InvoiceAction.SAME_STATE_PARTIALLY_PAID.name
                    pendingStatus = InvoiceStatus.PARTIALLY_PAID.name
                }
            }
            // The date is formatted in the device's time zone without an offset, and the type says
            // whether this payment completes the invoice.
            val request = PartialPaymentRequest(
                paid, method, invoiceId, isoDate(paymentDate.second),
                if (newPaid >= totalAmount) "FULL" else "PARTIAL",
            )
            // paymentId decides between adding and editing, and the matching result LiveData is
            // set to Loading before the coroutine runs.
            if (paymentId == null) {
                viewModel.addPartialPaymentResult.value = UiState.Loading
                viewModel.viewModelScope.launch { viewModel.addPartialPaymentCoroutine(request) }
            } else {
                viewModel.editPartialPaymentResult.value = UiState.Loading
                viewModel.viewModelScope.launch { viewModel.editPartialPaymentCoroutine(paymentId, request) }
            }
        }
        // The sheet receives the current total, the paid sum, the billing date and the amount of
        // the payment being edited.
        sheet.arguments = bundleOf(
            "TOTAL_PRICE" to totalAmount,
            "PARTIAL_PRICE_PAID" to paidAmount,
            "INVOICE_CREATED_DATE" to billingDateMillis,
            "PARTIAL_PRICE_SELECTED" to amount,
        )
        paymentSheet = sheet
        sheet.show(supportFragmentManager, "ADD_PAYMENT_BOTTOMSHEET_FRAGMENT")
    }

    fun updatePartialPayment(paymentId: String, amount: Long) = initiatePayment(paymentId, amount)

    fun deletePartialPayment(paymentId: String) {
        // An earlier pending status is kept, else the current status is used; a deletion does not
        // recompute it.
        pendingStatus = pendingStatus ?: currentStatus
        viewModel.deletePartialPaymentResult.value = UiState.Loading
        viewModel.viewModelScope.launch { viewModel.deletePartialPaymentCoroutine(invoiceId ?: "", paymentId) }
    }

    /** Goes back to the list with what was done, the status to show and the invoice's number. */
    fun handleInvoiceAction(action: String) {
        // CANCELLED and PAID map to their own status. Any other action reports the pending status,
        // else the current one, else an empty string. The result list is always action, status,
        // reference number, with an empty reference when none is known.
        val status = when (action) {
            InvoiceAction.CANCELLED.name -> InvoiceStatus.CANCELLED.name
            InvoiceAction.PAID.name -> InvoiceStatus.PAID.name
            else -> pendingStatus ?: currentStatus ?: ""
        }
        setResult(RESULT_OK, Intent().putStringArrayListExtra("Invoice Actions", arrayListOf(action, status, referenceNumber ?: "")))
        finish()
    }

    /** The receipt of the invoice, to print or save as PDF. */
    fun showInvoiceReceipt(invoice: InvoiceDetails) {
        // Missing text fields become empty strings and missing amounts become 0. The paid amount
        // is the activity's paidAmount, so the receipt shows the sum from the last
        // showPartialPayments call.
        val printData = InvoicePrintData(
            invoice.referenceNumber.orEmpty(), invoice.status.orEmpty(), invoice.dueDate.orEmpty(),
            invoice.billingDate.orEmpty(), invoice.lastModifiedAt.orEmpty(), invoice.totalCost ?: 0L,
            invoice.shippingCost ?: 0L, invoice.discount ?: 0L, invoice.billingNote.orEmpty(),
            invoice.customerName.orEmpty(), invoice.customerPhoneNumber.orEmpty(),
            invoice.productTotalCost ?: 0L, paidAmount, invoice.invoicePayable,
            invoice.vendorName.orEmpty(), invoice.vendorPhoneNumber.orEmpty(),
            invoice.invoicePayableCategory.orEmpty(), invoice.externalInvoiceNumber.orEmpty(),
            invoice.expenseType.orEmpty(),
        )
        startActivity(InvoicePrintActivity.newIntent(this, printData, invoice.products ?: arrayListOf()))
    }

    /** A pending online payment's link: when it runs out, paying again needs a new one. */
    fun showExpiry(expiredAt: String) {
        // The expiry is read as UTC. A value that does not parse leaves isLinkExpired and the
        // shown text unchanged.
        val expiry = runCatching {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(expiredAt)
        }.getOrNull() ?: return
        isLinkExpired = expiry.time < System.currentTimeMillis()
        // Shown in the device's time zone with Indonesian month names.
        binding.paymentSteps.stepOne.setAdditionalInfo(
            getString(R.string.invoice_payment_link_expiry,
                SimpleDateFormat("dd MMM yyyy, HH:mm", Locale("id", "ID")).format(expiry))
        )
    }

    fun dismissDialog() {
        // Only a sheet that is attached is dismissed. Allowing state loss lets this run even after
        // the activity's state has been saved.
        paymentSheet?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        paymentSheet = null
    }

    fun showError(message: String) {
        binding.tvErrorText.text = message
        binding.llError.show()
        // InvoiceDetailUpdater mode 0 is posted to the main thread 3 seconds later; showSuccess
        // posts mode 2 in the same way.
        Handler(Looper.getMainLooper()).postDelayed(InvoiceDetailUpdater(this, 0), 3000)
    }

    fun showSuccess(message: String) {
        binding.tvSuccessText.text = message
        binding.llSuccess.show()
        Handler(Looper.getMainLooper()).postDelayed(InvoiceDetailUpdater(this, 2), 3000)
    }

    fun showErrorAlert(message: String?) {
        // A null message falls back to the generic error text.
        AlertDialog.Builder(this)
            .setMessage(message ?: getString(R.string.invoice_something_wrong))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * showErrorMessage uses the banner, while showWarning and showMessage both show a short toast.
     */
    fun showErrorMessage(message: String) = showError(message)

    fun showWarning(message: String) = showToast(message)

    fun showMessage(message: String) = showToast(message)

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Uses the device's time zone, with no offset in the text.
     */
    private fun isoDate(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(Date(millis))

    // The items of an issued invoice are shown read-only.
    override fun onDeleteProduct(product: ProductsItem) = Unit
    override fun onIncreaseQuantity(product: ProductsItem) = Unit
    override fun onDecreaseQuantity(product: ProductsItem) = Unit
}

/** The refund-failed step's "customer support" link: the help chat, as the tracker's entry opens it. */
class RefundSupportListener(private val activity: InvoiceDetailActivity) : () -> Unit {
    /**
     * Runs the same InvoiceDetailActionListener mode 3 as the customer support link set in
     * onCreate, passing null as the clicked view.
     */
    override fun invoke() = InvoiceDetailActionListener(activity, 3).onClick(null)
}
