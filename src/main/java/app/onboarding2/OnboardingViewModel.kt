/*
 * Drives phone-number onboarding: it checks the entered number, runs a 30-second resend countdown,
 * loads stored OTP ids, and requests and verifies OTPs, publishing each outcome through LiveData.
 * Network calls go through the injected OtpUseCase inside viewModelScope coroutines. Tokens and
 * ids are saved to a StoreSession that is taken from Koin on first use. requestState carries the
 * screen's loading, idle and error states, while verifyState, otpStatusData and otpAllowedData add
 * per-step detail. The countdown ticks on a java.util.Timer thread and hands each value to the
 * main thread, and countdownTimer and countdownSeconds are only touched under this view model's
 * lock.
 */
package app.onboarding2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker2
import app.callbacks.StoreSession
import app.repository.ProductRepository
import app.repository.StoreRepository
import app.ui.listeners.UiState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger
import com.auth0.android.jwt.JWT
import com.seldeno.android.models.StoreExperimentResponse
import com.seldeno.android.utils.PhoneErrorEvent
import com.seldeno.android.utils.normalizePhoneNumberWithCountryCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Timer
import java.util.TimerTask

class OnboardingViewModel(val otpUseCase: OtpUseCase):ViewModel(),KoinComponent {
    /**
     * The three Koin lookups are lazy, so each repository is resolved on first use, not when the
     * view model is constructed.
     */
    private val authRepository: StoreSession by lazy { get<StoreSession>() }
    val profileRepository: StoreRepository by lazy { get<StoreRepository>() }
    private val configRepository: ProductRepository by lazy { get<ProductRepository>() }
    /**
     * Seconds left in the running countdown; read and written only while holding the lock on this,
     * together with countdownTimer.
     */
    private var countdownSeconds: Long = 30
    /**
     * Only the timer held here may update the countdown; replacing it makes any task of an earlier
     * timer return without effect.
     */
    private var countdownTimer = Timer()
    /**
     * Set while a verifyOtp call is in flight, so repeated taps are dropped.
     */
    private var isVerifying = false
    val requestState = MutableLiveData<UiState>()
    val otpRequestState = MutableLiveData<UiState>()
    val verifyState = MutableLiveData<UiState>()
    val idTokenData = MutableLiveData<String>()
    val kybResultData = MutableLiveData<Pair<String, String>>()
    private val phoneNumberData = MutableLiveData<String>().apply { value = "" }
    private val countdownData = MutableLiveData<Long>().apply { value = 30 }
    val phoneErrorData = MutableLiveData<PhoneErrorEvent>().apply { value = PhoneErrorEvent.NONE }
    val otpInputData = MutableLiveData<String>().apply { value = "" }
    val otpTokenData = MutableLiveData<String>().apply { value = "" }
    /**
     * Nullable because a status code missing from errorMessages is stored as null.
     */
    private val otpStatusData =MutableLiveData<String?>().apply { value = "" }
    val otpStatusOutput: LiveData<String?> = otpStatusData
    val phoneNumberOutput: LiveData<String> = phoneNumberData
    val otpInputOutput: LiveData<String> = otpInputData
    val countdownOutput: LiveData<Long> = countdownData
    val phoneErrorOutput: LiveData<PhoneErrorEvent> = phoneErrorData
    private val transactionId = MutableLiveData<String>()
    private val userIdsData = MutableLiveData<Map<String, String>>()
    val otpAllowedData = MutableLiveData<Boolean>()

    fun validateAndRequestOtp(phone: String, countryCode: String): Boolean {
        val fullPhoneNumber = phone.normalizePhoneNumberWithCountryCode(countryCode)
        // The number is stored before it is checked, so phoneNumberOutput shows even a rejected
        // number.
        phoneNumberData.value = fullPhoneNumber
        val tracker = AnalyticsTracker2.EventParams().apply {
            try {
                put("country_code", countryCode)
            } catch (e: JSONException) {
                // the event is still logged without the property
            }
        }
        AnalyticsTracker2.instance.logEvent("registration_tap_country",tracker)
        return when {
            // The length check is inclusive: a 7-character or 12-character number passes, while a
            // 6-character or 13-character one fails.
            fullPhoneNumber.isBlank() || !isValidPhoneNumberLength(fullPhoneNumber) -> {
                phoneErrorData.value = PhoneErrorEvent.EMPTY
                false
            }
            // For country code 62 the normalized number must also begin with 8, so 812345678
            // passes and 0812345678 is rejected, with the same EMPTY error.
            countryCode == "62" && !fullPhoneNumber.startsWith("8") -> {
                phoneErrorData.value = PhoneErrorEvent.EMPTY
                false
            }
            else -> {
                // A valid number restarts the countdown at 30, cancelling any countdown already
                // running.
                startCountdown()
                true
            }
        }
    }

    private fun isValidPhoneNumberLength(phoneNumber: String): Boolean {
        return phoneNumber.length in 7..12
    }

    /**
     * Saves the two ids when the response map holds exactly two entries. A null map, any other size
     * or a ClassCastException ends the loading without them, as a success does with them.
     */
    fun loadOtpSecretIds() {
        viewModelScope.launch {
            try {
                val userIds = ArrayList<String>()
                requestState.value = UiState.Loading
                // A null response gives a null value and ends the loading. A response of another
                // type throws the ClassCastException handled below.
                val response = otpUseCase.getOtpClientAndOtpSecretID(null, "LATEST_AUTH_INFO") as StoreExperimentResponse?
                val value = response?.value as Map<String, String>?
                if (value==null){
                    requestState.value = UiState.Hidden
                }
                value?.let { userIdsVal->
                    userIdsData.value=userIdsVal
                    // The generic cast above is not checked at runtime, so a non-String value
                    // throws ClassCastException only when it is copied here. The ids keep the
                    // map's iteration order, which decides which one saveOtpIds receives first.
                    for (id in userIdsVal.values) {
                        userIds.add(id)
                    }
                    if(userIdsVal.size==2) {
                        authRepository.saveOtpIds(userIds[0], userIds[1])
                        requestState.value = UiState.Hidden
                    }
                    else {
                        requestState.value = UiState.Hidden
                    }
                }
            }
            catch (e:ClassCastException){
                requestState.value = UiState.Hidden
                Logger.error("error--->${e.message}")
            }
        }
    }

    fun requestOtp(phoneNumber: String, countryCode: String, dest: String, flow: String?, clientId: String?,
                   authAction: String) {
        requestState.value = UiState.Loading
        viewModelScope.launch {
            val otpApiResponse = otpUseCase.requestOTP(phoneNumber, countryCode, dest, flow, clientId, authAction)
            if(otpApiResponse.result){
                // The true flag is posted, so observers may see it after the Idle state set on the
                // next line.
                otpAllowedData.postValue(true)
                requestState.value = UiState.Idle
                // If the response carries no token, otpTokenData keeps its earlier value.
                otpApiResponse.data?.token?.let {
                    otpTokenData.value=it
                }
                otpStatusData.value = "OTP_SENT"
            }
            else{
                try {
                    val message = otpApiResponse.data?.message
                    // This path only sets otpAllowedData to false and leaves requestState
                    // unchanged.
                    if (message == "Not allowed") {
                        otpAllowedData.postValue(false)
                    } else {
                        var errorMessage = "Some Unknown Error Occurred"
                        otpApiResponse.message?.let {
                            errorMessage = it
                        }
                        // A status code is mapped through errorMessages: 429 gives EXCEEDED OTP
                        // LIMIT, while an unlisted code such as 500 gives null.
                        otpApiResponse.statusCode?.let {
                            otpStatusData.value = errorMessages[it]
                        }
                        requestState.value = UiState.Error(errorMessage)
                    }
                }
                catch (e:Exception){
                    // Only failures while building the error state are caught here and reported to
                    // Crashlytics. The request call itself sits outside this try.
                    requestState.value = UiState.Error(e.message)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * This map is initialized with the other properties when the object is built, so it is ready
     * before requestOtp can run despite being declared later.
     */
    private val errorMessages: Map<String, String> = mapOf(
        "401" to "NOT AUTHORIZED",
        "454" to "RETRY_BEFORE_ALLOWED_TIME",
        "429" to "EXCEEDED OTP LIMIT"
    )

    fun resetCountdown() {
        // The state is posted, but countdownData is set directly below, so this method must be
        // called on the main thread.
        requestState.postValue(UiState.Empty)
        synchronized(this) {
            countdownTimer.cancel()
            countdownSeconds = 30
            // The new timer is never scheduled. It only has to differ from the running task's
            // timer, so that task stops at its next tick.
            countdownTimer = Timer()
        }
        countdownData.value = 30
    }

    fun startCountdown() {
        // This timer's identity is what each tick compares against countdownTimer.
        val timer = Timer()
        synchronized(this) {
            countdownTimer.cancel()
            countdownSeconds = 30
            countdownTimer = timer
        }
        // With a delay of 0 and a period of 1000 ms, the first tick runs at once and shows 29.
        timer.schedule(object : TimerTask() {
            override fun run() {
                synchronized(this@OnboardingViewModel) {
                    // A tick whose timer was replaced by a later start, a reset or clearing
                    // returns here without changing anything.
                    if (countdownTimer !== timer) return
                    if (countdownSeconds <= 1) {
                        // LiveData values may only be set on the main thread, so every update from
                        // the timer thread is launched there.
                        viewModelScope.launch(Dispatchers.Main) {
                            countdownData.value = 30
                        }
                        timer.cancel()
                    }
                    // On the last tick the 0 below follows the 30: the OTP screen takes a value of
                    // 1 or less as the end of the countdown and offers the resend.
                    countdownSeconds--
                    val seconds = countdownSeconds
                    viewModelScope.launch(Dispatchers.Main){
                        countdownData.value = seconds
                    }
                }
            }

        }, 0, 1000)
    }

    override fun onCleared() {
        synchronized(this) {
            // The timer is cancelled under the lock, so no further tick can run once the view
            // model is cleared.
            countdownTimer.cancel()
        }
        super.onCleared()
    }

    fun verifyKybOtp(phoneNumber:String,otpId: String, token: String, country: String, ipAddress: String, entityId: String, action:String) {
        requestState.postValue(UiState.Loading)
        viewModelScope.launch {
            val response = otpUseCase.verifyKybOTP(phoneNumber,otpId, token, country, ipAddress, entityId, action)

            if (response.result) {
                requestState.value = UiState.Idle
                // Null token or status becomes an empty string, so observers always receive two
                // strings.
                kybResultData.value = Pair(response.token ?: "", response.status ?: "")
                verifyState.value = UiState.Idle
            } else {
                requestState.value = UiState.Empty
                verifyState.value = UiState.Error(response.message)
            }
        }
    }

    fun verifyOtp(phoneNumber: String, otpId: String, token: String, country: String, ipAddress: String, entityId: String, ) {
        if(isVerifying) return
        isVerifying = true
        requestState.postValue(UiState.Loading)
        viewModelScope.launch {
            val response = otpUseCase.verifyOTP(phoneNumber, otpId, token, country, ipAddress, entityId)
            // errorStatus is checked before success, so an error wins even if success is also set.
            if (response.errorStatus) {
                requestState.value = UiState.Empty
                verifyState.value = UiState.Error(response.message)
                isVerifying = false
                return@launch
            }
            if (response.success) {
                idTokenData.value = response.idToken
                authRepository.setIdToken(response.idToken)
                authRepository.setRefreshToken(response.refreshToken)
                val jwt = JWT(response.idToken)
                // A token without the auth_user_id claim yields null here, and then no user id is
                // stored.
                val authUserId: String? = jwt.getClaim("auth_user_id").asString()
                authUserId?.let {
                    authRepository.put(authRepository.userIdKey, authUserId)
                }
                verifyState.value = UiState.Idle
            } else {
                requestState.value = UiState.Empty
                verifyState.value = UiState.Error(response.message)
            }
            // The flag is cleared at the end of both the success and the failure paths.
            isVerifying = false
        }
    }
}
