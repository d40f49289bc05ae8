/*
 * Loads the store for the session's phone number when the view model is created and publishes its
 * timings, then saves edited timings back through StoreRepository. Each state is a private
 * MutableLiveData behind a read-only LiveData, except errorState and savingState, which are also
 * public and mutable. errorState starts true and is set false once the load or a save ends,
 * whatever the outcome. Success and failure texts go to successMessage and errorMessage.
 * updateStoreTimings needs the load in init to have found a store, or it saves nothing.
 */
package app.caldeto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.onboarding2.OtpUseCase
import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.TokokoApiException
import com.seldeno.android.models.StoreModel
import com.seldeno.android.models.CaldeTo
import com.seldeno.android.utils.ErrorUtils
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StoreViewModel(private val storeRepository: StoreRepository) : ViewModel(), KoinComponent {

    private var store: StoreModel? = null
    /**
     * Resolved through Koin on the first read of value, which happens inside the coroutine in
     * init.
     */
    private val sessionProvider: Lazy<StoreSession> = inject()
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState
    @JvmField val errorState = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = errorState
    private val timingsState = MutableLiveData<List<CaldeTo>>()
    val timings: LiveData<List<CaldeTo>> = timingsState
    private var successMessageState = MutableLiveData<String?>()
    val successMessage: LiveData<String?> = successMessageState
    private var errorMessageState = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = errorMessageState
    @JvmField var savingState = MutableLiveData<Boolean>()
    val saving: LiveData<Boolean> = savingState
    val refreshing: LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    private val configProvider: Lazy<OtpUseCase> = inject()

    init {
        loadingState.value = true
        errorState.value = true
        savingState.value = false
        viewModelScope.launch {
            try {
                // A null phone number becomes an empty string and is still looked up.
                val phone = sessionProvider.value.getPhoneNumber().orEmpty()
                store = storeRepository.getStoreByPhone(phone)
                // Timings are published only when a store is found. Loading and error are cleared
                // either way, so the screen stops loading; an exception's message is shown.
                store?.also {
                    timingsState.value = it.storeTimes
                    errorState.value = false
                    loadingState.value = false
                } ?: run {
                    errorState.value = false
                    loadingState.value = false
                }
            } catch (e: Exception) {
                errorState.value = false
                loadingState.value = false
                // API exceptions are formatted by ErrorUtils; any other exception shows its own
                // message, which may be null.
                errorMessageState.value = if (e is TokokoApiException) ErrorUtils.formatMessage(e) else e.message
            }
        }
    }

    /**
     * Without a loaded store nothing is sent and no message is set; only errorState is cleared.
     */
    fun updateStoreTimings(timings: List<CaldeTo>) {
        viewModelScope.launch {
            store ?: run {
                errorState.value = false
                return@launch
            }
            try {
                for (timing in timings) {
                    // The CaldeTo objects are changed in place before sending. A closed day
                    // can't be 24 hours, and a 24-hour day is sent as 00:00–23:59.
                    if (!timing.open) timing.openFor24Hrs = false
                    if (timing.openFor24Hrs) {
                        timing.openTime = "00:00"
                        timing.closeTime = "23:59"
                    }
                }
                // Sends the list the caller passed in, whose objects were just changed in place,
                // under the loaded store's id.
                storeRepository.updateStoreTimings(store!!.storeId, timings)
                savingState.value = false
                successMessageState.value = "Jadwal berhasil diubah"
            } catch (e: Exception) {
                // savingState ends false after a successful save and true after a failed one.
                savingState.value = true
                errorMessageState.value = if (e is TokokoApiException) ErrorUtils.formatMessage(e) else e.message
            } finally {
                // Runs on success and failure alike, so errorState is false once any save attempt
                // ends.
                errorState.value = false
            }
        }
    }
}
