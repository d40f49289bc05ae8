/*
 * Loads the store for the phone number kept in the session and sends one-time codes to that phone.
 * On creation it reads the number, fetches the matching store and saves it back to the session.
 * requestOtp reports progress through otpState and errors through errorEvent, which
 * VerifyOtpCoroutine also writes while reading store.
 */
package pinlock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.pinlock.VerifyUserRepository
import app.repository.StoreRepository
import app.ui.listeners.UiState
import com.seldeno.android.models.StoreModel
import com.seldeno.android.utils.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ValidatePinLockViewModel(
    val repository: VerifyUserRepository
) : ViewModel(), KoinComponent {

    /**
     * Both lookups go to Koin lazily, on first use.
     */
    private val verifyUseCase by lazy {
        get<StoreRepository>()
    }

    private val storeRepository by lazy {
        get<StoreSession>()
    }
    var store = StoreModel()

    val loading = MutableLiveData<Boolean>()
    val otpState = MutableLiveData<UiState>()
    val errorEvent = MutableLiveData<UiState>()

    init {
        loading.value = false
        store.phone = storeRepository.getPhoneNumber()

        viewModelScope.launch(Dispatchers.Main) {
            fetchStore()
        }
    }

    private suspend fun fetchStore(): StoreModel? {
        return try {
            // A null phone is sent as an empty string; a null result leaves store as it is, and an
            // exception raises an error event and returns null.
            verifyUseCase.getStoreByPhone(store.phone ?: "")?.also {
                // Keep the fetched store and persist it in the session
                store = it
                storeRepository.saveStore(it)
            }
        } catch (e: Exception) {
            errorEvent.value = UiState.Error("Error,Try again")
            null
        }
    }

    fun requestOtp() {
        otpState.value = UiState.Loading
        viewModelScope.launch {
            when (val response =
                repository.sendOTP(store.phone.toString(), "wa")) {
                is Either.Success -> {
                    // A false result resets the state to Empty and raises an error event, while a
                    // Failure lands on otpState instead.
                    if (response.value.result) {
                        otpState.value = UiState.Idle
                    } else {
                        otpState.value = UiState.Empty
                        errorEvent.value = UiState.Error("Error,Try again")
                    }
                }
                is Either.Failure -> {
                    otpState.value = UiState.Error(response.error.message)
                }
            }
        }
    }

}
