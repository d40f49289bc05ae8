package app.delivery

import account.LiveDataUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.service.CouponService
import app.callbacks.StoreSession
import app.repository.StoreRepository
import app.ui.listeners.UiState
import com.seldeno.android.models.AddressSuggestion
import com.seldeno.android.models.StoreModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.launch

/**
 * Holds delivery address form state. Each edit writes into storeModel, then recomputes canSave and
 * addressComplete.
 */
class DeliveryFormViewModel : ViewModel(), KoinComponent {

    var storeModel: StoreModel? = null
    var modified: Boolean = false
    private var selectedSuggestion: AddressSuggestion? = null


    /** Form fields typed but not yet saved (the street); the buyer's address form hands them back. */
    @JvmField val pendingFields = mutableMapOf<String, String>()
    val sessionProvider: StoreSession by inject()
    private val preferencesProvider: CouponService by inject()
    internal val addressProvider: DeliveryUseCase by inject()
    val storeRepositoryProvider: StoreRepository by inject()

    val _status = MutableLiveData<UiState>()
    val statusLive: LiveData<UiState> = _status

    private val _saveResult = MutableLiveData<UiState>()
    val saveResultLive: LiveData<UiState> = _saveResult

    private val _canSave = MutableLiveData<Boolean>()
    val canSaveLive: LiveData<Boolean> = _canSave

    private val _addressComplete = MutableLiveData<Boolean>()
    val addressCompleteLive: LiveData<Boolean> = _addressComplete

    init {
        // Created but never used
        MutableLiveData<Any>()
    }

    val suggestions = MutableLiveData<ArrayList<AddressSuggestion>>()
    val suggestionsLive: LiveData<ArrayList<AddressSuggestion>> = suggestions


    val selectedAddress = LiveDataUtils.liveDataOf<AddressSuggestion?>(null)
    val selectedAddressLive: LiveData<AddressSuggestion?> = selectedAddress

    val storeData = MutableLiveData<StoreModel>()
    val storeDataLive: LiveData<StoreModel> = storeData

    /** Set while an address search runs (AddressSearchDialog starts no second one meanwhile). */
    var isSearching: Boolean = false

    /** The state of the address search: Loading, then Idle or Error (fetchAddressForSearch). */
    val searchState = MutableLiveData<UiState>()

    /** Searches the areas matching the text; the suggestions come in suggestionsLive. */
    suspend fun loadAddressSuggestions(search: String) {
        fetchAddressForSearch(this, search)
        isSearching = false
    }

    /** Loads the seller's store into the form (GetStoreCoroutine). */
    fun loadStore() {
        viewModelScope.launch { GetStoreCoroutine(this@DeliveryFormViewModel).invoke(this) }
    }

    /** Saves the store with its address (UpdateStoreCoroutine); statusLive tells the result. */
    fun saveStore(store: StoreModel) {
        viewModelScope.launch { UpdateStoreCoroutine(this@DeliveryFormViewModel, store).invoke(this) }
    }


    /**
     * Dipanggil saat jalan dipilih dari suggestion
     */
    fun selectAddress(y: AddressSuggestion) {
        selectedSuggestion = y
        selectedAddress.value = y

        // Simpan alamat lengkap
        storeModel?.addrProvince = y.province
        storeModel?.addrCity = y.city
        storeModel?.addrSuburb = y.district
        // The stored address text is whatever AddressSuggestion.toString returns.
        storeModel?.address = y.toString()

        updateCanSave()
        updateAddressComplete()
    }

    fun updateStreet(street: String) {
        storeModel?.addrStreet = street  // simpan apa adanya dari field
        pendingFields["addrStreet"] = street
        updateCanSave()
        updateAddressComplete()
    }

    fun updatePostalCode(postalCode: String) {
        // addrArea holds the postal code. updateCanSave reads only the part before "-".
        storeModel?.addrArea = postalCode
        updateCanSave()
        updateAddressComplete()
    }

    /**
     * Cek apakah tombol Save bisa aktif
     */
    fun updateCanSave() {
        val store = storeModel
        if (store == null) {
            _canSave.postValue(false)
        }

        // For example, "12345 - Area" gives "12345", which passes the five-character check.
        val postal = store?.addrArea?.split("-")?.first()?.trim() ?: ""

        // Name, street, a chosen suggestion and nonzero coordinates are all required. A coordinate
        // of exactly 0.0 counts as unset.
        val valid =
            !store?.addrName.isNullOrEmpty() &&
                    !store?.addrStreet.isNullOrEmpty() &&
                    postal.length == 5 &&
                    selectedSuggestion != null &&
                    (store?.addrLatitude ?: 0.0f) != 0.0f &&
                    (store?.addrLongitude ?: 0.0f) != 0.0f

        // Observers get this asynchronously. Posts made before dispatch collapse to the last
        // value.
        _canSave.postValue(valid)
    }

    /**
     * Cek apakah field alamat di UI sudah terisi
     */
    private fun updateAddressComplete() {
        // This reads the selected suggestion, not storeModel, so updatePostalCode does not affect
        // it. A whitespace-only postal code fails, but province and city only reject empty.
        val valid =
            !selectedAddress.value?.postalCode.isNullOrBlank() &&
                    !selectedAddress.value?.province.isNullOrEmpty() &&
                    !selectedAddress.value?.city.isNullOrEmpty()

        _addressComplete.postValue(valid)
    }
}
