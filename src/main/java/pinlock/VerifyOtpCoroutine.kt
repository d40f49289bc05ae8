/*
 * Checks a typed code against the phone of the view model's store and publishes the outcome into
 * that view model's LiveData. Each check logs one analytics event with a success flag, whatever
 * the outcome.
 */
package pinlock

import app.analytics.AnalyticsTracker2
import app.ui.listeners.UiState
import com.seldeno.android.utils.Either
import org.json.JSONException

class VerifyOtpCoroutine(
    private val viewModel: ValidatePinLockViewModel,
    private val otp: String
) {

    /**
     * Sets LiveData values directly, so it must be called from a coroutine on the main thread.
     */
    suspend fun verify() {
        when (val response =
            viewModel.repository.validateOTP(viewModel.store.phone.toString(), otp)) {
            is Either.Success -> {
                val params = AnalyticsTracker2.EventParams().apply {
                    // A JSONException only drops the flag; the event is still logged.
                    try {
                        put("otp_status_success", response.value.result)
                    } catch (_: JSONException) {
                    }
                }
                AnalyticsTracker2.instance.logEvent("payment_seller_pin_otp_verify", params)
                if (response.value.result) {
                    // A valid code is signalled through errorEvent as Idle, while a wrong one
                    // resets otpState to Empty and sends the error text.
                    viewModel.errorEvent.value = UiState.Idle
                } else {
                    viewModel.otpState.value = UiState.Empty
                    viewModel.errorEvent.value = UiState.Error("OTP Salah, Masukan OTP yang benar")
                }
            }
            is Either.Failure -> {
                val params = AnalyticsTracker2.EventParams().apply {
                    try {
                        put("otp_status_success", false)
                    } catch (_: JSONException) {
                    }
                }
                AnalyticsTracker2.instance.logEvent("payment_seller_pin_otp_verify", params)
                // A transport failure also resets the input state and passes the failure message
                // on as the error.
                viewModel.otpState.value = UiState.Empty // reset default state
                viewModel.errorEvent.value = UiState.Error(response.error.message)
            }
        }
    }
}
