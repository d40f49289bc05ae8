/*
 * Holds the state of a create-PIN screen: confirmPin checks an entered PIN against pendingPin,
 * sends it through PinUseCase and, on success, stores it on the store model and the session before
 * posting pinSavedEvent. Whenever a confirmation fails, the title, hint, error and PinState
 * LiveData are reset together. The init block fills store from the session phone and then replaces
 * it with the repository's copy, so confirmPin uses whichever store is current when it runs.
 */
package pinlock

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker2
import app.callbacks.StoreSession
import app.createproduct.StateLiveDataFactory
import app.repository.StoreRepository
import com.seldeno.android.models.ResponseType
import com.seldeno.android.models.StoreModel
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CreatePinLockViewModel : ViewModel(), KoinComponent {
    var store = StoreModel()
    /**
     * PIN typed on the first step; confirmPin accepts only an equal, non-empty value and clears
     * this on every failure.
     */
    internal var pendingPin = ""
    internal var defaultTitle = "Atur PIN"
    internal var createTitle = "Buat PIN Baru"
    internal var pinHint =
        "PIN ini digunakan untuk mengubah detail akun bank dan akun dompet digitalmu."
    val titleLiveData = MutableLiveData<String>().apply { value = defaultTitle }
    val createTitleLiveData = MutableLiveData<String>().apply { value = createTitle }
    val hintLiveData = MutableLiveData<String>().apply { value = pinHint }
    val errorVisible = MutableLiveData<Boolean>().apply { value = false }
    private val profileService by inject<StoreSession>()
    private val storeRepository by inject<StoreRepository>()
    private val pinUseCase by inject<PinUseCase>()
    val pinStateLiveData = MutableLiveData<PinState>().apply { value = PinState.PINEnterState }
    val pinSavedEvent = StateLiveDataFactory.create<Boolean>(false)

    /**
     * Rejects a null or empty PIN, or one that differs from pendingPin, before any network call;
     * e.g. pendingPin "1234" with pin "1243" only resets the screen and logs a failed verify
     * event.
     */
    internal suspend fun confirmPin(pin: String?) {
        if (pendingPin != pin || pin.isNullOrEmpty()) {
            val params = AnalyticsTracker2.EventParams()
            try {
                params.put("status_success", false)
            } catch (e: JSONException) {
            }
            AnalyticsTracker2.instance.logEvent("payment_seller_pin_verify", params)

            // postValue delivers on the main thread later, while pendingPin is cleared at once.
            pinStateLiveData.postValue(PinState.PINEnterState)
            pendingPin = ""
            titleLiveData.postValue("Atur PIN")
            createTitleLiveData.postValue("Buat PIN Baru")
            hintLiveData.postValue("PIN ini digunakan untuk mengubah detail akun bank dan akun dompet digitalmu.")
            errorVisible.postValue(true)
            return
        }
        // Success means the response type equals the SUCCESS constant's name; cancellation is
        // rethrown so the coroutine still stops, and any other exception counts as failure.
        val isItSuccess = try {
            pinUseCase.addPinLock(store.storeId, pin).responseType == ResponseType.SUCCESS.name
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("CreatePinLockViewModel", "PIN save request failed", e)
            false
        }
        if (isItSuccess) {
            val params = AnalyticsTracker2.EventParams()
            try {
                params.put("status_success", true)
            } catch (e: JSONException) {
            }
            AnalyticsTracker2.instance.logEvent("payment_seller_pin_verify", params)
            // Written to the store and session only after the server accepts the PIN.
            store.pinLock = pin
            profileService.saveStore(store)
            pinSavedEvent.postValue(true)
        } else {
            Log.w("CreatePinLockViewModel", "PIN save was not accepted")
            pinStateLiveData.postValue(PinState.PINEnterState)
            pendingPin = ""
            titleLiveData.postValue(defaultTitle)
            createTitleLiveData.postValue(createTitle)
            hintLiveData.postValue(pinHint)
            errorVisible.postValue(true)
        }
    }

    init {
        store.phone = profileService.getPhoneNumber()
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // A null phone becomes an empty lookup key; a null result keeps the locally built
                // store.
                val storeData = storeRepository.getStoreByPhone(store.phone ?: "")
                storeData?.let {
                    store = it
                    profileService.saveStore(it)
                }
            } catch (e: Exception) {
                // a failed lookup keeps the locally built store
            }
        }

    }
}
