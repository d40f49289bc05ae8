package app.home

import account.LiveDataUtils
import account.PaymentAmountStoreUseCase
import app.home.HomeStoreUseCase as StoreUseCase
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
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeViewModel : ViewModel(), KoinComponent {
    private val storeRepository: StoreSession by inject()
    private val storeDataSource: PaymentAmountStoreUseCase by inject()
    private val homeBannersUseCase: HomeBannersUseCase by inject()
    private val storeApi: StoreUseCase by inject()
    private val preferenceStore: OtpUseCase by inject()
    private val analyticsService: UserStoreLinkUseCase by inject()
    private val kycRepository: CheckBankAccountUseCase by inject()
    private val mutableLoading = MutableLiveData(false)

    val loading: LiveData<Boolean> = mutableLoading

    private val mutableSaving = StateLiveDataFactory.create(false)

    val saving: LiveData<Boolean> = mutableSaving

    private val mutableRefreshing = StateLiveDataFactory.create(false)

    val refreshing: LiveData<Boolean> = mutableRefreshing
    private val mutableStoreCount: MutableLiveData<Long> = MutableLiveData(0L)
    val storeCount: LiveData<Long> = mutableStoreCount

    private val mutableProductCount: MutableLiveData<Long> = MutableLiveData(0L)
    val productCount: LiveData<Long> = mutableProductCount

    /**
     * Starts as null until carousels are loaded, though the declared type is non-null.
     */
    private val mutableCarousels: MutableLiveData<List<CarousalData>> = LiveDataUtils.liveDataOf(null)
    val carousels: LiveData<List<CarousalData>> = mutableCarousels

    private val mutableExperiment = MutableLiveData<CreateStoreExperimentModel>()
    val experiment: LiveData<CreateStoreExperimentModel> = mutableExperiment

    private val mutableKycStatus = MutableLiveData<JanusKycStatusResponse>()

    val kycStatus: LiveData<JanusKycStatusResponse> = mutableKycStatus

    init {
        MutableLiveData<Any?>().value = null
    }

    var pendingName: String? = null
    var pendingDescription: String? = null
    val mutableSaveEnabled: MutableLiveData<Boolean> = MutableLiveData()
    var mutableBannerVisible: MutableLiveData<Boolean> = MutableLiveData()
    var bannerVisible: LiveData<Boolean> = mutableBannerVisible

    var mutableDialogVisible: MutableLiveData<Boolean> = MutableLiveData()
    var dialogVisible: LiveData<Boolean> = mutableDialogVisible



    var mutableStep = MutableLiveData<Int>()
    /**
     * Holds the store as read once when the view model is created.
     */
    private val mutableStore = MutableLiveData(storeRepository.getStoreModel())

    val store: LiveData<StoreModel?> = mutableStore
    init {
        val storeId = storeRepository.getStoreModel()?.storeId
        if (!storeId.isNullOrBlank()) {
            val paymentAccountId = storeRepository.getStoreModel()?.paymentAccountId
            // Only for a store that has no payment account yet and a known user
            if (paymentAccountId.isNullOrBlank() && storeRepository.getUserId().isNotBlank()) {
                viewModelScope.launch {

                }
            }
        }
    }
    fun fetchOtpClient() {
        viewModelScope.launch {
            try {
                val list = mutableListOf<String>()
                val getOtpClientAndOtpSecretID =
                    preferenceStore.getOtpClientAndOtpSecretID(null, "LATEST_AUTH_INFO")
                val value = getOtpClientAndOtpSecretID?.value
                if(value == null){
                  // Each retry starts a new coroutine in viewModelScope; this one still reaches
                  // the Map check below and ends there.
                  fetchOtpClient()
                }
                if (value !is Map<*,*>){
                    return@launch
                }

                value.values.forEach {
                    // A non-String value throws ClassCastException here, which the catch below
                    // turns into another retry.
                    list.add(it as String)
                }
                // A map with any number of entries other than two is never saved and triggers
                // another fetch.
                if(value.size == 2){
                    // The IDs are passed in the map's iteration order: the first value, then the
                    // second.
                    storeRepository.saveOtpIds(list[0], list[1])
                }else{
                    fetchOtpClient()
                }

            }catch (e: Exception){
                // The retry is launched before logging, so logging never delays the next attempt.
                fetchOtpClient()

                Logger.logException(e)
            }
        }
    }

    private fun refreshStore() {
        if (storeRepository.getStoreModel() != null) {
            viewModelScope.launch {

            }
        }
        viewModelScope.launch {

        }
    }
    fun saveStoreDetails() {
        viewModelScope.launch {
            // A missing or unparseable stored experiment yields null, and the Elvis below then
            // ends the save without calling the API.
            val savedExperiment = try {
                storeRepository.getString(storeRepository.experimentKey, null)?.let { model ->
                    Gson().fromJson(model, CreateStoreExperimentModel::class.java)
                }
            } catch (e: Exception) {
                null
            } ?: return@launch
            // Only the name and description change; the four category fields are carried over from
            // the stored experiment, and a null pending value becomes an empty string.
            val experimentModel = CreateStoreExperimentModel(
                storeName = pendingName ?: "",
                storeDescription = pendingDescription ?: "",
                businessCategory = savedExperiment.businessCategory,
                manufacturingType = savedExperiment.manufacturingType,
                consumerType = savedExperiment.consumerType,
                soldProductsRange = savedExperiment.soldProductsRange
            )
            try {
                // With no store loaded, nothing is sent and nothing is saved locally.
                val storeId = mutableStore.value?.storeId ?: return@launch
                storeApi.updateStoreExperimentData(storeId, experimentModel)
                // The local copy is written only after the remote update returns without throwing.
                storeRepository.saveStoreExperiment(experimentModel)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }


}
