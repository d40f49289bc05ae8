/*
 * Forwards PIN events from ValidatePinLockFragment to its view model.
 */
package pinlock

import androidx.lifecycle.viewModelScope
import app.ui.listeners.UiState
import kotlinx.coroutines.launch

class PinActionListenerImpl (private val fragment: ValidatePinLockFragment) : PinActionListener {
    override fun onPinSubmitted(pin: String?) {
        val viewModel = fragment.viewModel
        // Set to Loading synchronously, before the verify coroutine starts; a null pin is passed
        // on as the text "null".
        viewModel.otpState.value = UiState.Loading
        viewModel.viewModelScope.launch {
            VerifyOtpCoroutine(viewModel, pin.toString()).verify()
        }
    }

    override fun onForgotPin() {
        fragment.viewModel.requestOtp()
    }
}
