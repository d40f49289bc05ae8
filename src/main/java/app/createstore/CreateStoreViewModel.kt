/*
 * Holds the create-store screen's state: a StoreModel draft, the saved address, the business
 * categories and status flags, each exposed as LiveData. On construction it fills the draft from
 * the session's phone number and address JSON. It then starts a lookup by phone that may replace
 * the draft with an existing store. It also downloads the category list from storage and falls
 * back to a bundled asset if the download fails. Creating the store is handed to
 * CreateStoreCoroutine, which reads and writes this object's draft, session, repository and error
 * LiveData.
 */
package app.createstore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.DownloadSuccessHandler
import app.callbacks.FailureForwarder
import app.callbacks.MarketingTemplateStorage
import app.callbacks.StoreSession
import app.repository.StoreRepository
import com.google.gson.Gson
import com.seldeno.android.api.exceptions.NotFoundException
import com.seldeno.android.managers.AddressLocalModel
import com.seldeno.android.models.AddressSuggestion
import com.seldeno.android.models.BusinessCategory
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.StoreModel
import com.seldeno.android.utils.GsonHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class CreateStoreViewModel : ViewModel(), KoinComponent {
    val gsonHandler: GsonHandler by inject()
    /**
     * Left public so that OnCategoriesLoaded and OnCategoriesFallback can set the list.
     */
    val _categories = MutableLiveData<List<BusinessCategory>>()
    val categories: LiveData<List<BusinessCategory>> get() = _categories
    val storePrefsProvider: StoreSession by inject()
    private val storageManagerProvider: MarketingTemplateStorage by inject()
    private val storeRepositoryProvider: StoreRepository by inject()
    @JvmField var selectedAddress: AddressSuggestion? = null
    @JvmField var storeDraft = StoreModel()
    @JvmField var locationModel: AddressLocalModel = AddressLocalModel()
    @JvmField val updatedFields = mutableMapOf<String, Any?>()
    private val _storeNameValid = MutableLiveData<Boolean?>()
    val storeNameValid: LiveData<Boolean?> get() = _storeNameValid
    /**
     * Left public so that CreateStoreCoroutine can post the message of a failed create.
     */
    var _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage
    @JvmField val _storeData = MutableLiveData<StoreModel>()
    val storeData: LiveData<StoreModel> get() = _storeData
    @JvmField val _newStoreFlag = MutableLiveData<Boolean?>()
    val newStoreFlag: LiveData<Boolean?> get() = _newStoreFlag

    // Repository instance (lazy-loaded via DI)
    val storeRepository: StoreRepository
        get() = storeRepositoryProvider
    val storePrefs: StoreSession
        get() = storePrefsProvider

    val storageManager: MarketingTemplateStorage
        get() = storageManagerProvider
    init {
        storeDraft.phone = storePrefs.getPhoneNumber()
        val jsonLocation = storePrefs.getString(storePrefs.addressKey, null)
        // A missing address and one that fails to parse both give an empty AddressLocalModel, so
        // the draft fields below are always set.
        locationModel = if (jsonLocation == null) {
            AddressLocalModel()
        } else {
            try {
                Gson().fromJson(jsonLocation, AddressLocalModel::class.java)
            } catch (e: Exception) {
                AddressLocalModel()
            }
        }
        // The location picked on the create-store screen reaches this view model through the
        // session, and goes into the draft.
        storeDraft.address = locationModel.address
        storeDraft.addressFirstLine = locationModel.addressName
        storeDraft.lat = locationModel.latitude.toFloat()
        storeDraft.long = locationModel.longitude.toFloat()
        // New drafts default to pick-up as their only delivery type.
        storeDraft.deliveryTypes = arrayListOf(DeliveryTypes.PICK_UP.name)
        viewModelScope.launch(Dispatchers.Main) {
            try {

                val value = storeRepository.getStoreByPhone(storeDraft.phone ?: "")
                if (value != null) {
                    // The whole draft is replaced by the found store, so the address and delivery
                    // type set above give way to the server's values.
                    storeDraft = value
                    _storeData.value = value
                    // True only when the found store has a non-blank newStoreLink.
                    _newStoreFlag.value = !value.newStoreLink.isNullOrBlank()
                }
            } catch (e: Exception) {
                // The default draft is kept when the lookup fails. No store for this phone (404)
                // is a new seller; any other failure is reported.
                if (e !is NotFoundException) _errorMessage.value = e.message
            }
        }

        // Download limit of 1 MB
        storageManager.storageReference.child("business_category/business_category.json").getBytes(1048576L)
            .addOnSuccessListener(DownloadSuccessHandler(OnCategoriesLoaded(this) as (List<Any>) -> Unit, storageManager, 1))
            .addOnFailureListener(FailureForwarder(OnCategoriesFallback(this), 0))
        // These defaults are set in init itself, before the lookup started above can post its
        // result, so a found store overwrites them.
        _storeData.value = StoreModel()
        _newStoreFlag.value = true
    }

    /**
     * postValue lets this run off the main thread; observers receive the result later, not during
     * the call.
     */
    fun validateStoreName() {
        if (storeDraft == null) {
            _storeNameValid.postValue(false)
        }

        val name = storeDraft.storeName

        val valid = !name.isNullOrBlank()
        _storeNameValid.postValue(valid)
    }

    /**
     * Creates the store from the draft with the answers of the experiment (CreateStoreCoroutine);
     * true once it is created and saved to the session.
     */
    suspend fun createStore(experiment: CreateStoreExperimentModel?): Boolean =
        CreateStoreCoroutine(this, experiment).run()

    fun generateStoreName(storeName: String) {
        // The draft is the store that the edit form shows and saves, so it keeps the typed name.
        storeDraft.storeName = storeName
        // Revalidates after each typed name, so storeNameValid follows the input.
        validateStoreName()
    }
}
