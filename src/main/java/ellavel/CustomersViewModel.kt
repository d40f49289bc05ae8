/*
 * Loads a store's customers and terms-of-payment data through the injected repository and
 * publishes the results as LiveData for screens to observe. Each loader starts a coroutine in
 * viewModelScope, calls a suspend repository method with the id of the store captured at
 * construction, and writes the outcome to paired mutable and read-only LiveData fields. The
 * selection of terms-of-payment customers lives in topCustomers, which removeTopCustomer and
 * updatePayBackDays edit in place before republishing. loadCustomers and refreshCustomers set
 * uiState to Loading and then hand this view model to separate coroutine functions.
 */
package ellavel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.createproduct.StateLiveDataFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.StoreRepository
import app.ui.listeners.UiState
import com.seldeno.android.models.Customer
import com.seldeno.android.models.StoreModel
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CustomersViewModel : ViewModel(), KoinComponent {
    internal val storeSession: StoreSession by inject()
    internal val customerRepository: StoreRepository by inject()
    /**
     * The store is read from the session only once, when the view model is built, so a store set
     * later in the session is not seen here. When it is null, every loader below stops before
     * calling the repository.
     */
    internal val store: StoreModel? = storeSession.getStoreModel()

    /**
     * Starts as true so a screen shows its loader at once. getAllTopCustomers,
     * getCustomersExcludingTOP and loadData clear it in their finally blocks.
     */
    val loading = MutableLiveData<Boolean>().apply { value = true }
    val loadingLive: LiveData<Boolean> = loading
    val customersLoading = MutableLiveData<Boolean>()
    val customersLoadingLive: LiveData<Boolean> = customersLoading
    var customers: ArrayList<Customer> = ArrayList()
    val customerList = MutableLiveData<List<Customer>>()
    val customerListLive: LiveData<List<Customer>> = customerList
    val topCustomers: MutableLiveData<ArrayList<TermsOfPaymentCustomerSelected>> =
            MutableLiveData<ArrayList<TermsOfPaymentCustomerSelected>>().apply {
                value = ArrayList()
            }
    val topCustomersLive: LiveData<ArrayList<TermsOfPaymentCustomerSelected>> = topCustomers
    val excludedCustomers: MutableLiveData<ArrayList<TermsOfPaymentCustomerSelected>> =
            MutableLiveData<ArrayList<TermsOfPaymentCustomerSelected>>().apply {
                value = ArrayList()
            }
    val excludedCustomersLive: LiveData<ArrayList<TermsOfPaymentCustomerSelected>> =
            excludedCustomers
    private val unusedState = MutableLiveData<Any>()
    var errorMessage = MutableLiveData<String>()
    var pageNumber = 0
    var pageSize = 0
    private val termsOfPaymentFlag = MutableLiveData<Boolean>().apply { value = false }
    val termsOfPaymentActive = MutableLiveData<Boolean>().apply { value = false }
    val termsOfPaymentActiveLive: LiveData<Boolean> = termsOfPaymentActive
    val uiState = MutableLiveData<UiState>().apply { value = UiState.Empty }
    /**
     * Renames the JVM getter so that it does not clash with the getAllTopCustomers() method, which
     * would otherwise share the signature of the property's default getter.
     */
    @get:JvmName("getAllTopCustomersLive")
    val allTopCustomers = MutableLiveData<ArrayList<TermsOfPaymentCustomerSelected>?>()
    var allTopCustomerList = ArrayList<TermsOfPaymentCustomerSelected>()
    val totalTopCustomers = MutableLiveData<Int?>()
    /**
     * Used by updatePayBackDays when it is given null, so the default is 7 days.
     */
    var defaultPayBackDays: Int = 7
    val topPayBackDays = MutableLiveData<Int?>()
    val isBusy = StateLiveDataFactory.create(false)
    val isSubmitting = StateLiveDataFactory.create(false)
    val isProcessing = StateLiveDataFactory.create(false)
    /** True after the pay-back days of all customers were saved: the settings screen's banner. */
    val successLive = MutableLiveData<Boolean>()

    /**
     * Posts Loading, then Idle with termsOfPaymentActive set from response.data on success. A
     * missing store posts Error(null), and a thrown exception posts Error with its message.
     */
    fun checkTermsOfPaymentStatus() {
        uiState.postValue(UiState.Loading)
        viewModelScope.launch {
            try {
                val response =
                        customerRepository.checkTermsOfPaymentStatus(
                                (store ?: return@launch uiState.postValue(UiState.Error(null))).storeId,
                                false
                        )
                try {
                    termsOfPaymentActive.postValue(response.data)
                    uiState.postValue(UiState.Idle)
                } catch (e: Exception) {
                    uiState.postValue(UiState.Error(e.message))
                }
            } catch (e: Exception) {
                uiState.postValue(UiState.Error(e.message))
            }
        }
    }

    /**
     * Loads the full terms-of-payment customer list. It keeps one copy in allTopCustomerList for
     * direct reads and posts another to allTopCustomers, along with the total count and the first
     * customer's pay-back days.
     */
    fun getAllTopCustomers() {
        viewModelScope.launch {
            try {
                val response =
                        customerRepository.getAllTopCustomers(
                                (store ?: return@launch).storeId,
                                false,
                                true
                        )
                // Comparing to true also treats a null result as failure, which leaves every value
                // unchanged.
                if (response.result == true) {
                    allTopCustomerList =
                            response.topCustomersData?.storeCustomerDTOList as? ArrayList<TermsOfPaymentCustomerSelected>
                                    ?: ArrayList<TermsOfPaymentCustomerSelected>()
                    allTopCustomers.postValue(
                            response.topCustomersData?.storeCustomerDTOList as? ArrayList<TermsOfPaymentCustomerSelected>
                    )
                    totalTopCustomers.postValue(response.topCustomersData?.totalTOPCustomer)
                    topPayBackDays.postValue(
                            response.topCustomersData?.storeCustomerDTOList?.firstOrNull()?.topDetails?.payBackTimeInDays
                    )
                }
            } catch (e: Exception) {
                // Failures are only reported to Crashlytics. No error state reaches the UI.
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * Loads customers through the same repository call as getAllTopCustomers, but with the two
     * flags reversed. It then converts each entry into a plain Customer for customerList.
     */
    fun getCustomersExcludingTOP() {
        topCustomers.value = ArrayList()
        viewModelScope.launch {
            try {
                val response =
                        customerRepository.getAllTopCustomers(
                                (store ?: return@launch customersLoading.setValue(true)).storeId,
                                true,
                                false
                        )
                if (response.result == true) {
                    // Each entry becomes a Customer with phone set to "" and null ids or numbers
                    // turned into "". For example, an entry with a null phoneNumber yields
                    // phoneNumber "".
                    customers =
                            ((response.topCustomersData?.storeCustomerDTOList as? ArrayList<TermsOfPaymentCustomerSelected>)
                                    ?: ArrayList<TermsOfPaymentCustomerSelected>()).map { customer ->
                                Customer(
                                        storeCustomerId = customer.storeCustomerId.orEmpty(),
                                        name = customer.name,
                                        phone = "",
                                        phoneNumber = customer.phoneNumber.orEmpty()
                                )
                            } as ArrayList<Customer>
                    customerList.value = customers
                }
            } catch (e: Exception) {
                errorMessage.value = e.message
            } finally {
                customersLoading.value = false
                loading.value = false
            }
        }
    }

    /**
     * Clears the selection, shows the customer loader and fetches the store's customers. When the
     * store is null, the loader is switched off before any request and loading is left unchanged.
     */
    fun loadData() {
        topCustomers.value = ArrayList()
        customersLoading.value = true
        viewModelScope.launch {
            if (store == null) return@launch customersLoading.setValue(false)
            try {
                val response = customerRepository.getCustomers(store.storeId)
                // A null response leaves customers and customerList as they were.
                response?.let {
                    customers = response
                    customerList.value = response
                }
            } catch (e: Exception) {
                errorMessage.value = e.message
            } finally {
                customersLoading.value = false
                loading.value = false
            }
        }
    }

    /**
     * Matches by lowercasing each stored id, so customerId must already be lowercase to match.
     * get(0) throws when no entry matches.
     */
    fun removeTopCustomer(customerId: String) {
        val selectedCustomer =
                this@CustomersViewModel.topCustomers.value?.filter {
                    it?.storeCustomerId?.lowercase() == customerId
                }
                        ?.get(0) as TermsOfPaymentCustomerSelected
        this@CustomersViewModel.topCustomers.value?.remove(selectedCustomer)
        // The removal happens in place, so both LiveData fields are handed the same list instance.
        // Reassigning topCustomers makes its observers fire.
        this@CustomersViewModel.excludedCustomers.value = this.topCustomers.value
        this@CustomersViewModel.topCustomers.value = this.topCustomers.value
    }

    /**
     * Sets each selected customer's pay-back days to days, or to defaultPayBackDays when days is
     * null (for example, null gives 7). It then marks every one as enabled, publishes a new list
     * and refreshes.
     */
    fun updatePayBackDays(days: Int?) {
        val updatedList = ArrayList<TermsOfPaymentCustomerSelected>()
        this@CustomersViewModel.topCustomers.value?.forEach { customer ->
            customer?.topDetails?.payBackTimeInDays = days ?: defaultPayBackDays
            // The !! throws if the list holds a null entry.
            updatedList.add(customer!!)
        }
        this@CustomersViewModel.topCustomers.value?.forEach { customer ->
            customer?.topEnabled = true
        }
        this@CustomersViewModel.topCustomers.value = updatedList
        this@CustomersViewModel.refreshCustomers()
    }

    fun loadCustomers(searchTerm: String? = null, isSearching: Boolean = false) {
        uiState.postValue(UiState.Loading)
        // A null searchTerm is passed on as an empty string.
        viewModelScope.launch { disableTermsOfPaymentCoroutine(this@CustomersViewModel, searchTerm.orEmpty(), isSearching) }
    }

    /**
     * Both flags are passed unchanged to onboardTermsOfPaymentCoroutine after uiState is set to
     * Loading.
     */
    fun refreshCustomers(showLoader: Boolean = false, notifyCustomersUpdated: Boolean = false) {
        uiState.postValue(UiState.Loading)
        viewModelScope.launch { onboardTermsOfPaymentCoroutine(this@CustomersViewModel, showLoader, notifyCustomersUpdated) }
    }
}
