/*
 * Keeps the create-invoice form's state in LiveData and StateFlow fields for observers, seeded
 * with defaults in init. Search, validation and save actions launch work in viewModelScope, either
 * through helper coroutine objects handed this view model or through extension functions that
 * fetch via the companion's getInvoiceService and write results back into its fields. On submit,
 * buildInvoiceSaveRequest reads the selected customer or vendor, the dates, products, totals and
 * partial-payment fields, and assembles one InvoiceSaveRequest.
 */
package invoice

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.createproduct.StateLiveDataFactory
import app.delivery.DeliveryUseCase
import app.product.UploadImageUseCase
import app.repository.StoreRepository
import app.ui.listeners.UiState
import app.vendor2.VendorUseCase
import account.LiveDataUtils.liveDataOf
import addbank.AddBanksUseCase
import invoice.usecase.InvoiceUseCase
import com.seldeno.android.models.AddressSuggestion
import com.seldeno.android.models.BankItem
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.addbank.ui.ValidateBankResponse
import com.seldeno.android.ui.invoice.model.InvoiceCustomers
import com.seldeno.android.ui.invoice.model.InvoiceDetails
import com.seldeno.android.ui.invoice.model.InvoiceDirection
import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.model.PartialPaymentRequest
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.ui.invoice.model.SpendingType
import com.seldeno.android.ui.invoice.model.VendorValidateResponse
import com.seldeno.android.ui.invoice.viewmodel.InvoicePayableCategory
import com.seldeno.android.utils.formatIndonesianDateTimeToIso
import com.seldeno.android.utils.parseIndonesianDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CreateInvoiceViewModel : ViewModel(), KoinComponent {
    var invoiceDetail = MutableLiveData<InvoiceDetails>()
    var customerDetail = MutableLiveData<AddCustomerDetails>()
    @JvmField var uiState = MutableLiveData<UiState>()
    /**
     * The selection starts null; buildInvoiceSaveRequest reads it with safe calls, so saving with
     * nothing chosen sends null ids and names rather than throwing.
     */
    @JvmField val selectedCustomer: MutableLiveData<AddCustomerDetails?> = liveDataOf(null)
    val selectedVendor: MutableLiveData<InvoiceVendor?> = liveDataOf(null)
    /**
     * Each date pair holds display text and epoch millis; buildInvoiceSaveRequest sends only the
     * text, parsed back with parseIndonesianDate or formatIndonesianDateTimeToIso, so the text
     * must stay in a format those parsers accept.
     */
    @JvmField val billingDateInfo = MutableLiveData<Pair<String, Long>>()
    @JvmField val dueDateInfo = MutableLiveData<Pair<String, Long>>()
    @JvmField val paymentDateInfo = MutableLiveData<Pair<String, Long>>()
    @JvmField val isPartialPayment = MutableLiveData<Boolean>()
    @JvmField val paymentMethod = MutableLiveData<InvoicePaymentMethodOrTerm?>()
    @JvmField val paymentTerm = MutableLiveData<InvoicePaymentMethodOrTerm?>()
    var mutableAddressSuggestions = MutableLiveData<ArrayList<AddressSuggestion>>()
    val addressSuggestions: LiveData<ArrayList<AddressSuggestion>> = mutableAddressSuggestions
    var productOptions = MutableLiveData<ArrayList<ProductsItem>>()
    /**
     * Each dependency is resolved from Koin lazily, on first access, through KoinComponent.
     */
    private val addressService by inject<DeliveryUseCase>()
    private val invoiceService by inject<InvoiceUseCase>()
    internal val storeManager by inject<UploadImageUseCase>()
    internal val sessionService by inject<StoreRepository>()
    private val invoiceRepository by inject<StoreSession>()
    internal val settingsService by inject<AddBanksUseCase>()
    internal val bankService by inject<VendorUseCase>()
    /**
     * Calling getStoreModel here touches invoiceRepository during construction, so StoreSession is
     * resolved when the view model is built, and store keeps that one result for the view model's
     * life.
     */
    val store = invoiceRepository.getStoreModel()
    var customerSearchResults = MutableLiveData<ArrayList<InvoiceCustomers>>()
    var vendorSearchResults = MutableLiveData<ArrayList<InvoiceVendor>>()
    var priceMultiplier = MutableLiveData<Double>()
    @JvmField var invoiceTotalPrice = MutableLiveData<InvoiceTotalPrice>()
    var products = MutableLiveData<ArrayList<ProductsItem>>()
    var productState = MutableLiveData<UiState>()
    var customerState = MutableLiveData<UiState>()
    var vendorState = MutableLiveData<UiState>()
    var billingNote = MutableLiveData<String>()
    var payableCategory = MutableLiveData<InvoicePayableCategory?>()
    @JvmField var documentUpload: MutableLiveData<Pair<Uri, String>?> = liveDataOf(null)
    @JvmField val invoiceType = MutableLiveData<String>()
    var documentUploadState = MutableLiveData<Pair<List<String>, UiState>>()
    var externalInvoiceNumber: MutableLiveData<String?> = liveDataOf(null)
    var selectedBank = BankItem()
    /**
     * Starts false; isSaving exposes it read-only to observers.
     */
    @JvmField internal var mutableSaving = StateLiveDataFactory.create<Boolean>(false)
    var isSaving: LiveData<Boolean> = mutableSaving
    @JvmField val bankValidateResponse: MutableLiveData<ValidateBankResponse?> = liveDataOf(null)
    val bankValidateResult: LiveData<ValidateBankResponse?> = bankValidateResponse
    var bankValidating: MutableLiveData<Boolean?> = liveDataOf(null)
    @JvmField var bankName = MutableLiveData<String>()
    /**
     * Starts as UiState.Empty with a default CheckoutUrlAndInvoiceId, so collectors of
     * checkoutState get a value at once, before any checkout work runs.
     */
    internal var mutableCheckoutState =
        MutableStateFlow<Pair<UiState, CheckoutUrlAndInvoiceId>>(Pair(UiState.Empty, CheckoutUrlAndInvoiceId()))
    val checkoutState: StateFlow<Pair<UiState, CheckoutUrlAndInvoiceId>> = mutableCheckoutState
    private var searchQuery = MutableLiveData<String>()
    @JvmField var vendorValidateResponse = MutableLiveData<VendorValidateResponse>()
    val vendorValidateResult: LiveData<VendorValidateResponse> = vendorValidateResponse
    /** Results of saving the form, deleting the draft and saving the draft's changes. */
    val saveResult = MutableLiveData<UiState>()
    val draftState = MutableLiveData<UiState>()
    val editDraftState = MutableLiveData<UiState>()
    val bankBlocked = MutableLiveData<Boolean>()
    /** A failed customer save (customerDetail carries a saved one). */
    val customerSaveState = MutableLiveData<Result<ApiWrapper<AddCustomerDetails>>>()
    val productQuantity = MutableLiveData<Double>()

    /**
     * Seeds defaults: cash payment, today's dates, receivable direction, a purchase category for
     * payables, no partial payment, no documents and a preset vendor validation response.
     */
    init {
        priceMultiplier.value = 1.00
        uiState.value = UiState.Empty
        productState.value = UiState.Empty
        customerState.value = UiState.Empty
        vendorState.value = UiState.Empty
        products.value = arrayListOf()
        paymentMethod.value = InvoicePaymentMethodOrTerm(1, "Tunai", "CASH")
        paymentTerm.value = InvoicePaymentMethodOrTerm(0, "Hari Ini", "Hari Ini")
        invoiceType.value = InvoiceDirection.RECEIVABLE.name

        bankName.value = ""
        // The dd MMM yyyy pattern under the Indonesian locale gives the abbreviated month name;
        // billing and due dates both default to today.
        billingDateInfo.value =
            Pair(
                SimpleDateFormat("dd MMM yyyy", Locale("id", "ID")).format(Date(System.currentTimeMillis())),
                System.currentTimeMillis(),
            )
        dueDateInfo.value =
            Pair(
                SimpleDateFormat("dd MMM yyyy", Locale("id", "ID")).format(Date(System.currentTimeMillis())),
                System.currentTimeMillis(),
            )
        // The payment date also keeps the time to the second with the full month name, since it
        // becomes the partial payment's date-time.
        paymentDateInfo.value =
            Pair(
                SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale("id", "ID")).format(Date(System.currentTimeMillis())),
                System.currentTimeMillis(),
            )
        isPartialPayment.value = false
        payableCategory.value = InvoicePayableCategory("PEMBELIAN", "Pembelian", SpendingType.PURCHASE.name)
        documentUploadState.value = Pair(arrayListOf(), UiState.Empty)
        vendorValidateResponse.value = VendorValidateResponse(true, true, "")
    }

    /**
     * A failed response posts an empty list, so the screen drops old suggestions instead of
     * showing stale ones; postValue works off the main thread.
     */
    fun fetchAddressForSearch(search: String) {
        viewModelScope.launch {
            val response = addressService.getAddressSuggestions(search)
            if (response.success) {
                mutableAddressSuggestions.postValue(response.suggestions)
            } else {
                mutableAddressSuggestions.postValue(arrayListOf())
            }
        }
    }

    /** Checks a new vendor's phone number: valid, and not another vendor's in this store. */
    fun validateVendorPhoneNumber(phoneNumber: String) {
        // The coroutine object is built and invoked at once; each call launches its own coroutine,
        // so several quick calls can finish in any order.
        viewModelScope.launch { ValidateVendorCoroutine(this@CreateInvoiceViewModel, phoneNumber)() }
    }

    /** Looks up the store's vendors whose name matches, for the vendor form's suggestions. */
    fun vendorLookup(query: String, storeId: String) {
        viewModelScope.launch { VendorListCoroutine(this@CreateInvoiceViewModel, query, storeId)() }
    }

    /** Looks up the store's customers whose name matches, for the customer form's suggestions. */
    fun searchCustomer(storeId: String, query: String) {
        // Arguments are swapped into the helper's order: the query goes first and storeId becomes
        // its filter argument.
        viewModelScope.launch { getCustomerSearchList(query, storeId) }
    }

    fun searchProducts(query: String, storeId: String) {
        viewModelScope.launch { ProductSearchListCoroutine(this@CreateInvoiceViewModel, query, storeId)() }
    }

    /** Saves a new customer to the store; customerDetail gets it once the server has. */
    fun saveNewCustomer(storeId: String, name: String, phone: String, address: String) {
        viewModelScope.launch {
            AddCustomerCoroutine(this@CreateInvoiceViewModel, AddCustomerDetails(name, phone, address)).invokeSuspend()
        }
    }

    /**
     * Returns an empty string when selectedBank has no bank code, which setBankInfo fills only for
     * a non-empty bank name.
     */
    fun getBankCode(): String {
        return selectedBank.bankCode ?: ""
    }



    /**
     * Java callers see this as storeSession(); Kotlin code keeps calling getInvoiceRepository().
     */
    @JvmName("storeSession")
    fun getInvoiceRepository(): StoreSession {
        return invoiceRepository
    }



    /**
     * Assembles the request from current field values without validating them. The invoiceType
     * argument, not the invoiceType field, picks the branch: any value other than RECEIVABLE's
     * name builds a payable invoice. hasBankDetails decides whether vendor bank details are
     * attached.
     */
    fun buildInvoiceSaveRequest(
        status: String,
        invoiceType: String,
        hasBankDetails: Boolean,
    ): InvoiceSaveRequest {
        val requestBody = InvoiceSaveRequest()
        // Receivable invoices carry the customer, payable ones the vendor
        if (invoiceType == InvoiceDirection.RECEIVABLE.name) {
            requestBody.invoicePayable = false
            requestBody.customerId = selectedCustomer.value?.customerId
            requestBody.customerAddress = selectedCustomer.value?.customerAddress
            requestBody.customerName = selectedCustomer.value?.customerName
            requestBody.customerPhoneNumber = selectedCustomer.value?.customerPhoneNumber
        } else {
            requestBody.invoicePayable = true
            requestBody.vendorId = selectedVendor.value?.vendorId
            requestBody.vendorName = selectedVendor.value?.name
            requestBody.vendorPhoneNumber = selectedVendor.value?.phoneNumber
            requestBody.vendorAddress = selectedVendor.value?.address
            requestBody.invoicePayableCategory = payableCategory.value?.categoryType
            // Only expense payables get an expense type, the uppercased payable name, so a name
            // Rent would be sent as RENT.
            if (payableCategory.value?.categoryType == SpendingType.EXPENSE.name) {
                requestBody.expenseType = payableCategory.value?.payableName?.uppercase()
            }
            // The uploaded document URLs are copied into a new ArrayList; with no upload state the
            // field stays null.
            requestBody.invoiceDocumentUrl = documentUploadState.value?.first?.let { ArrayList(it) }
            requestBody.externalInvoiceNumber = externalInvoiceNumber.value
            if (hasBankDetails) {
                // Only the first bank detail is sent; get(0) throws on an empty list, while a null
                // list leaves the field null.
                requestBody.vendorBankDetails = selectedVendor.value?.bankDetails?.get(0)
            }
        }
        requestBody.storeId = store?.storeId
        // The discount type is fixed, so additionalDiscount is always sent as a FLAT amount.
        requestBody.discountType = "FLAT"
        requestBody.dueDate = dueDateInfo.value?.first?.parseIndonesianDate()
        requestBody.billingDate = billingDateInfo.value?.first?.parseIndonesianDate()
        requestBody.products = products.value
        requestBody.totalCost = invoiceTotalPrice.value?.totalPrice
        requestBody.productTotalCost = invoiceTotalPrice.value?.productTotalPrice
        requestBody.shippingCost = invoiceTotalPrice.value?.shippingCost
        requestBody.discount = invoiceTotalPrice.value?.additionalDiscount
        requestBody.billingNote = billingNote.value
        requestBody.status = status
        // paymentInfo is set only when the flag is exactly true; false or null leaves it unset.
        // The local paymentTerm is read from the paymentMethod field, not from paymentTerm, and
        // the source is fixed to MANUAL.
        if (isPartialPayment.value == true) {
            val totalPartial = invoiceTotalPrice.value?.partialAmount
            val paymentTerm = paymentMethod.value?.paymentMethodOrTerm
            val paymentDateTime = paymentDateInfo.value?.first?.formatIndonesianDateTimeToIso()
            requestBody.paymentInfo =
                PartialPaymentRequest(
                    totalPartial,
                    paymentTerm,
                    null,
                    paymentDateTime,
                    "MANUAL"
                )
        }
        return requestBody
    }

    /**
     * An empty bankName leaves selectedBank untouched even when code and logo are given; otherwise
     * all three are written into the same BankItem in place, which getBankCode then reads.
     */
    fun setBankInfo( bankName: String, bankCode: String, bankLogo: String) {
        if (bankName.isNotEmpty()) {
            selectedBank.bankCode = bankCode
            selectedBank.bankLogo = bankLogo
            selectedBank.bankName = bankName
        }
    }

    companion object {
        /**
         * Lets extension functions such as getCustomerSearchList and getInvoiceDraftDetail reach
         * the private invoiceService, which they cannot access directly.
         */
        fun getInvoiceService(viewModel: CreateInvoiceViewModel): InvoiceUseCase {
            return viewModel.invoiceService
        }
    }
}
