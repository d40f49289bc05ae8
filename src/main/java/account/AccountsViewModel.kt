/*
 * Backs the account screen. It reads the current store from the session, runs loaders in
 * viewModelScope through Koin-injected use cases, and posts the results to LiveData. Each result
 * has a read-only property that returns its mutable backing field. Loaders that need the store's
 * phone, id or banks stop early when the session has none, so no LiveData changes. Several public
 * entry points are aliases for the same private loader.
 */
package account

import addbank.CheckBankAccountUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker2
import app.callbacks.StoreSession
import logging.Logger
import app.onboarding2.OtpUseCase
import app.preferences.Clearable
import app.product.InventoryState
import app.seller.BankAccountsItem
import app.seller.CheckBankAccountRequestBody
import app.ui.listeners.UiState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.seldeno.android.models.CarousalData
import com.seldeno.android.models.Products
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.account.PaymentAmountStoreResponse
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.launch

class AccountsViewModel(@JvmField val preferences: Clearable) : ViewModel(), KoinComponent {
    @get:JvmName("sessionRepository")
    val sessionRepo: StoreSession by inject()
    internal val accountRepo: PaymentAmountStoreUseCase by inject()
    /**
     * Kept as a Lazy instead of a delegate, so the use case is resolved only when .value is first
     * read.
     */
    internal val checkBankAccountUseCase: Lazy<CheckBankAccountUseCase> = inject()
    internal val inventoryRepo: InventoryUseCase by inject()
    internal val otpUseCase: Lazy<OtpUseCase> = inject()
    val paymentAmount: LiveData<PaymentAmountStoreResponse?>
        get() = mutablePaymentAmount

    val mutablePaymentAmount: MutableLiveData<PaymentAmountStoreResponse?> =
        LiveDataUtils.liveDataOf(null)
    val complainCountData: LiveData<Int?>
        get() = mutableComplainCount

    val mutableComplainCount: MutableLiveData<Int?> = LiveDataUtils.liveDataOf(null)
    val loading: LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val carousels: MutableLiveData<ArrayList<CarousalData>> = LiveDataUtils.liveDataOf(null)
    val refreshing: MutableLiveData<Boolean> = MutableLiveData()
    val inventoryStatus: LiveData<InventoryState>
        get() = mutableInventoryStatus

    @JvmField var mutableInventoryStatus: MutableLiveData<InventoryState> = MutableLiveData()
    val firstEnabledAt: LiveData<Long?>
        get() = mutableFirstEnabledAt

    var mutableFirstEnabledAt: MutableLiveData<Long?> = MutableLiveData()
    val stockUpdate: LiveData<InventoryState>
        get() = mutableStockUpdate

    @JvmField var mutableStockUpdate: MutableLiveData<InventoryState> = LiveDataUtils.liveDataOf(null)
    val inventoryError: LiveData<InventoryState>
        get() = mutableInventoryError

    @JvmField var mutableInventoryError: MutableLiveData<InventoryState> = MutableLiveData()
    val result: LiveData<UiState>
        get() = mutableResult

    @JvmField var mutableResult: MutableLiveData<UiState> = MutableLiveData()
    val products: LiveData<List<Products>?>
        get() = mutableProducts

    @JvmField var mutableProducts: MutableLiveData<List<Products>?> = LiveDataUtils.liveDataOf(null)
    val actionState: LiveData<UiState>
        get() = mutableActionState

    @JvmField var mutableActionState: MutableLiveData<UiState> = MutableLiveData()
    val kycStatus: LiveData<JanusKycStatusResponse>
        get() = mutableKycStatus

    val mutableKycStatus: MutableLiveData<JanusKycStatusResponse> = MutableLiveData()

    fun getOnboardingStatus() {
        // With no store model or no phone, this returns before launching, so nothing is fetched or
        // stored.
        val phone = sessionRepo.getStoreModel()?.phone ?: return
        viewModelScope.launch {
            try {
                val status =
                    accountRepo.getStoreApi().getOnboardingStatus(phone)?.onboardStatus
                // Only a non-null status is written to the session; a null response leaves the
                // stored value unchanged. The user identity is still set either way.
                status?.let { sessionRepo.put(sessionRepo.onboardStatusKey, it) }
                AnalyticsTracker2.instance.setUserIdentity(sessionRepo.getUserId())
            } catch (e: Exception) {
                // Any failure from the API or the session is only recorded and logged. No LiveData
                // is updated, so observers get no signal.
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger.log("----> ${e.message}")
            }
        }
    }


    fun getStoreId(): String? {
        return sessionRepo.getStoreModel()?.storeId
    }

    /**
     * Without the JvmName, this getter would compile to getStoreId() and clash with the function
     * above; sessionRepo's renamed getter avoids the same clash with getSessionRepo().
     */
    val storeId: String? @JvmName("storeIdValue") get() = getStoreId()

    fun getSessionRepo(): StoreSession = sessionRepo

    fun verifyKycStatus(userId: String) {
        viewModelScope.launch { kycStatusCoroutine(userId) }
    }

    fun updateStoreInventoryStatus() = getStoreInventoryInfo()

    fun launchInventory() = getStoreInventoryInfo()

    fun loadPaymentAmount() = getPaymentAmountStore()

    fun launchRefresh() = getPaymentAmountStore()

    fun loadBanners() {
        viewModelScope.launch { accountBannersCoroutine() }
    }

    fun loadDigitalProducts() {
        // Loading is set synchronously before the launch, so observers see it before the coroutine
        // posts its outcome.
        mutableResult.value = UiState.Loading
        viewModelScope.launch { digitalProductsCoroutine() }
    }

    /** The initial stock the seller typed: inventory is turned on with it. */
    fun updateDeliveryDistance(stock: Double) {
        // The sheet reports -1 when it is closed without a stock.
        if (stock < 0) return
        mutableResult.value = UiState.Loading
        viewModelScope.launch { enableInventoryCoroutine(stock) }
    }

    /**
     * Asks whether the store's bank accounts are blocked (refreshing is then true) and keeps the
     * answer in the session.
     */
    fun checkBankAccountBlocked() {
        val banks = sessionRepo.getStoreModel()?.banks.orEmpty()
        if (banks.isEmpty()) return
        viewModelScope.launch {
            try {
                // Each stored bank becomes one item with its code and account number. The empty
                // check above means the request is never sent with no accounts.
                checkBankAccountBlockedCoroutine(CheckBankAccountRequestBody(banks.map { BankAccountsItem(it.bankCode, it.bankAccountNumber) }))
                // This runs only if the call did not throw. The stored flag is true only when
                // refreshing is exactly true; null or false both store false.
                sessionRepo.put(sessionRepo.bankAccountBlockedKey, refreshing.value == true)
            } catch (e: Exception) {
                // When the call throws, the session flag keeps whatever it held before.
                Logger.logException(e)
            }
        }
    }

    internal fun endLoading() {
        refreshing.value = false
    }

    private fun getPaymentAmountStore() {
        viewModelScope.launch {
            // return@launch leaves only this coroutine, so a missing store posts nothing.
            val store = sessionRepo.getStoreModel() ?: return@launch
            val response = accountRepo.getStoreDashBoard(store.storeId)
            // The payment amount is fetched only after the dashboard returns non-null. A null
            // dashboard leaves both the complaint count and the payment amount unchanged. A null
            // complainCount is posted as 0.
            response?.let {
                mutableComplainCount.value = response.complainCount ?: 0
                val paymentAmount = accountRepo.getPaymentAmountStore(store.storeId)
                mutablePaymentAmount.value = paymentAmount
            }
        }

    }

    fun getStoreInventoryInfo() {
        viewModelScope.launch {
            try {
                val response = getStoreId()?.let { inventoryRepo.getStoreInventoryInfo(it) }
                val inventoyInfo = response?.data
                // The string response type is compared with the enum's name. When there is no
                // store id, response is null, the comparison fails, and UiState.Error(null) is
                // posted.
                if (response?.responseType == ResponseType.SUCCESS.name) {
                    mutableFirstEnabledAt.value = inventoyInfo?.inventoryFirstEnabledAt
                } else {
                    mutableResult.value = UiState.Error(inventoyInfo?.responseMessages?.indonesia)
                }

                // Published on both branches. Missing fields default to false, so the no-store
                // case posts InventoryState(false, false).
                mutableInventoryStatus.value = InventoryState(
                    inventoyInfo?.inventory ?: false,
                    inventoyInfo?.stockUpdateInProgress ?: false
                )

                // The session flag follows the same fallback, so a failed or empty response marks
                // inventory disabled.
                sessionRepo.setInventoryEnabled(inventoyInfo?.inventory ?: false)


            } catch (e: Exception) {
                mutableResult.value = UiState.Error(e.message)
                val crashReporter = FirebaseCrashlytics.getInstance()
                // The template renders the text "null" when the session has no store, so the key
                // is always set.
                crashReporter.setCustomKey("storeId", "${sessionRepo.getStoreModel()?.storeId}")
                crashReporter.recordException(e)
            }
        }
    }

}
