/*
 * Holds the home screen's state for the current store as LiveData pairs, each a mutable holder
 * behind a read-only view, and starts the screen's loads in viewModelScope, so they are cancelled
 * when the model is cleared. Dependencies come from Koin. When the instance is built, the store
 * cached in the StoreSession seeds store, and it can also launch creation of a payment account.
 * Most entry points hand the work to a helper class built with this view model. fetchOtpClient and
 * retryFetchOtpClient share the otpRetried flag, and saveStoreDetails merges the pending answers
 * into the stored experiment before sending it.
 */
package app.home

import account.LiveDataUtils
import account.PaymentAmountStoreUseCase
import addbank.CheckBankAccountUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.createproduct.StateLiveDataFactory
import app.onboarding2.OtpUseCase
import com.google.gson.Gson
import com.seldeno.android.models.CarousalData
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import kotlinx.coroutines.launch
import logging.Logger
import app.seller.CheckBankAccountRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeViewModel : ViewModel(), KoinComponent {
    /**
     * The JVM getter is renamed to session() so it does not clash with the explicit
     * getStoreRepository() function declared below.
     */
    @get:JvmName("session")
    val storeRepository: StoreSession by inject()
    /**
     * Renamed so its JVM getter does not clash with getStoreDataSource() below.
     */
    @get:JvmName("paymentUseCase")
    private val storeDataSource: PaymentAmountStoreUseCase by inject()
    /**
     * Kept as a Lazy rather than a delegate, so Koin resolves it only when a holder reads its
     * value.
     */
    internal val homeBannersUseCase: Lazy<HomeBannersUseCase> = inject()
    /**
     * Renamed so its JVM getter does not clash with getStoreApi() below.
     */
    @get:JvmName("storeUseCase")
    private val storeApi: StoreUseCase by inject()
    private val preferenceStore: OtpUseCase by inject()
    internal val userStoreLinkUseCase: Lazy<UserStoreLinkUseCase> = inject()
    val checkBankAccountUseCase: Lazy<CheckBankAccountUseCase> = inject()
    private val mutableLoading = MutableLiveData(false)

    val loading: LiveData<Boolean> = mutableLoading

    private val mutableSaving = StateLiveDataFactory.create(false)

    val saving: LiveData<Boolean> = mutableSaving

    private val mutableRefreshing = StateLiveDataFactory.create(false)

    val refreshing: LiveData<Boolean> = mutableRefreshing
    val mutableStoreCount: MutableLiveData<Long> = MutableLiveData(0L)
    val storeCount: LiveData<Long> = mutableStoreCount

    val mutableProductCount: MutableLiveData<Long> = MutableLiveData(0L)
    val productCount: LiveData<Long> = mutableProductCount

    internal val mutableCarousels: MutableLiveData<List<CarousalData>> = LiveDataUtils.liveDataOf(null)
    val carousels: LiveData<List<CarousalData>> = mutableCarousels

    internal val mutableExperiment = MutableLiveData<CreateStoreExperimentModel>()
    val experiment: LiveData<CreateStoreExperimentModel> = mutableExperiment

    internal val mutableKycStatus = MutableLiveData<JanusKycStatusResponse>()

    val kycStatus: LiveData<JanusKycStatusResponse> = mutableKycStatus

    init {
        MutableLiveData<Any?>().value = null
    }

    /**
     * Answers held until saveStoreDetails runs, where pendingName becomes gender and
     * pendingDescription becomes firstTimeOnline.
     */
    @JvmField var pendingName: String? = null
    @JvmField var pendingDescription: String? = null
    val mutableSaveEnabled: MutableLiveData<Boolean> = MutableLiveData()
    var mutableBannerVisible: MutableLiveData<Boolean> = MutableLiveData()
    var bannerVisible: LiveData<Boolean> = mutableBannerVisible

    var mutableDialogVisible: MutableLiveData<Boolean> = MutableLiveData()
    var dialogVisible: LiveData<Boolean> = mutableDialogVisible



    var mutableStep = MutableLiveData<Int>()
    /**
     * Set while one extra fetch is under way; it caps each failing chain at a single retry.
     */
    private var otpRetried = false

    /**
     * Worked case: the first failure sets the flag and fetches again. If that fetch also fails,
     * the flag is reset and nothing more is fetched, so a later call starts with a fresh retry. A
     * successful save also resets the flag.
     */
    private fun retryFetchOtpClient() {
        if (otpRetried) {
            otpRetried = false
            return
        }
        otpRetried = true
        fetchOtpClient()
    }
    /**
     * Declared between the two init blocks, so it is set from the session's cached store as the
     * instance is built. The injected session is resolved on this first read.
     */
    internal val mutableStore = MutableLiveData(storeRepository.getStoreModel())

    val store: LiveData<StoreModel?> = mutableStore
    /**
     * Example: storeId "s1", a null paymentAccountId and a non-blank user id launch
     * createPaymentAccount. A blank storeId or an existing account id launches nothing.
     */
    init {
        val storeId = storeRepository.getStoreModel()?.storeId
        if (!storeId.isNullOrBlank()) {
            val paymentAccountId = storeRepository.getStoreModel()?.paymentAccountId
            // Only for a store that has no payment account yet and a known user
            if (paymentAccountId.isNullOrBlank() && storeRepository.getUserId().isNotBlank()) {
                viewModelScope.launch {
                    createPaymentAccount()
                }
            }
        }
    }
    /**
     * Reads the auth info stored under "LATEST_AUTH_INFO". It saves that info through saveOtpIds
     * only when it is a map of exactly two values, passed in the map's iteration order.
     */
    fun fetchOtpClient() {
        viewModelScope.launch {
            try {
                val list = mutableListOf<String>()
                val getOtpClientAndOtpSecretID =
                    preferenceStore.getOtpClientAndOtpSecretID(null, "LATEST_AUTH_INFO")
                val value = getOtpClientAndOtpSecretID?.value
                // A null value triggers the retry here and then also ends this run at the Map
                // check below, since null is not a Map.
                if(value == null){
                  retryFetchOtpClient()
                }
                // A non-null value that is not a map ends the run without any retry.
                if (value !is Map<*,*>){
                    return@launch
                }

                value.values.forEach {
                    // A value that is not a String throws ClassCastException here, which the catch
                    // turns into a retry and a log entry.
                    list.add(it as String)
                }
                // A map with any number of entries other than two is never saved and may trigger
                // one more fetch.
                if(value.size == 2){
                    storeRepository.saveOtpIds(list[0], list[1])
                    otpRetried = false
                }else{
                    retryFetchOtpClient()
                }

            }catch (e: Exception){
                // Any exception, including one from the lookup itself, goes through the same
                // one-retry cap before it is logged.
                retryFetchOtpClient()

                Logger.logException(e)
            }
        }
    }

    /**
     * Starts two independent coroutines. The banner load runs even with no cached store and does
     * not wait for the dashboard observation.
     */
    fun refreshStore() {
        if (storeRepository.getStoreModel() != null) {
            viewModelScope.launch {
                DashboardObserver(this@HomeViewModel).observe()
            }
        }
        viewModelScope.launch {
            BannerLoader(this@HomeViewModel).load()
        }
    }
    fun saveStoreDetails() {
        viewModelScope.launch {
            // A missing saved experiment, or JSON that Gson cannot parse, yields null and ends the
            // save, so nothing is sent unless an experiment was stored before.
            val savedExperiment = try {
                storeRepository.getString(storeRepository.experimentKey, null)?.let { model ->
                    Gson().fromJson(model, CreateStoreExperimentModel::class.java)
                }
            } catch (e: Exception) {
                null
            } ?: return@launch
            // Only the two answers (gender, first time online) change; the four category fields are carried over from
            // the stored experiment, and a null pending value becomes an empty string.
            val experimentModel = CreateStoreExperimentModel(
                gender = pendingName ?: "",
                firstTimeOnline = pendingDescription ?: "",
                businessCategory = savedExperiment.businessCategory,
                manufacturingType = savedExperiment.manufacturingType,
                consumerType = savedExperiment.consumerType,
                soldProductsRange = savedExperiment.soldProductsRange
            )
            try {
                // Takes the id from mutableStore, not from the session; with no store id nothing
                // is sent or saved.
                val storeId = mutableStore.value?.storeId ?: return@launch
                storeApi.updateStoreExperimentData(storeId, experimentModel)
                // Saved locally only after the server update returns without throwing; on failure
                // the local save is skipped and the error is only logged.
                storeRepository.saveStoreExperiment(experimentModel)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    // The session under the names the home screen's listeners use.
    val sessionViewModel: StoreSession get() = storeRepository
    val storeSession: StoreSession get() = storeRepository
    val session: StoreSession get() = storeRepository
    fun getStoreRepository(): StoreSession = storeRepository
    fun getStoreDataSource(): PaymentAmountStoreUseCase = storeDataSource
    fun getStoreApi(): StoreUseCase = storeApi

    // The store under the names its readers use.
    fun getStoreSession(): LiveData<StoreModel?> = store
    val storeModel: LiveData<StoreModel?> get() = store
    val homeStoreV: LiveData<StoreModel?> get() = store
    val storeState: LiveData<StoreModel?> get() = store

    /** The store being loaded, while the dashboard loads; null once it has loaded. */
    private val mutableLoadingSource = MutableLiveData<StoreModel?>()
    val loadingSource: LiveData<StoreModel?> = mutableLoadingSource
    /** Emits each time a load of the dashboard ends. */
    private val mutableLoadingLive = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = mutableLoadingLive
    val pendingsl: LiveData<Boolean> get() = loadingLive
    val mutableProducts = MutableLiveData<List<CarousalData>?>()
    val logoutEvent = MutableLiveData<Boolean>()
    val bankAccountAvailable = MutableLiveData<Boolean>()
    /** The store's customers, counted. */
    val storeRequestCountResponse: LiveData<Int> get() = mutableStep

    /**
     * Does nothing when no store is cached; otherwise it publishes that store as loadingSource
     * before the load starts.
     */
    fun load() {
        mutableLoadingSource.value = storeRepository.getStoreModel() ?: return
        launchLoad()
    }

    /**
     * Unlike refreshStore, runs both steps in one coroutine, one after the other. loadingSource is
     * cleared and loadingLive set to true only after both calls have returned.
     */
    fun launchLoad() {
        viewModelScope.launch {
            DashboardObserver(this@HomeViewModel).observe()
            BannerLoader(this@HomeViewModel).load()
            mutableLoadingSource.value = null
            mutableLoadingLive.value = true
        }
    }

    /**
     * The fetch runs in viewModelScope, so the caller returns at once.
     */
    fun launchStoreDashboard(storeId: String) {
        viewModelScope.launch { fetchStoreDashBoard(storeId) }
    }

    fun fetchStoreDetails(storeId: String) = launchStoreDashboard(storeId)

    /**
     * The updater starts only after the loader's load() has returned, in the same coroutine.
     */
    fun launchTopStatus(storeId: String) {
        viewModelScope.launch {
            TopStatusLoader(this@HomeViewModel, storeId).load()
            TopStatusUpdater(this@HomeViewModel, storeId).update()
        }
    }

    fun launchStoreExperiment(storeId: String) {
        viewModelScope.launch { StoreExperimentLoader(this@HomeViewModel).load() }
    }

    fun launchKycStatus(storeId: String) {
        viewModelScope.launch { KycStatusLoader(this@HomeViewModel, storeId).load() }
    }

    fun launchMarketingImage() {
        viewModelScope.launch { BannerLoader(this@HomeViewModel).load() }
    }

    /**
     * Does nothing without a cached store id; the count is loaded for the session's store.
     */
    fun launchSaveScratchCard() {
        val storeId = storeRepository.getStoreModel()?.storeId ?: return
        viewModelScope.launch { ItemCountLoader(this@HomeViewModel, storeId).load() }
    }

    fun updateStoreUser(storeId: String, userId: String) {
        viewModelScope.launch { StatusUpdater(this@HomeViewModel, storeId, userId).update() }
    }

    /**
     * Launches checkBankAccountBlocked with the given body; this call itself returns no result to
     * the caller.
     */
    fun launchBankDetails(body: CheckBankAccountRequestBody) {
        viewModelScope.launch { checkBankAccountBlocked(body) }
    }
}
