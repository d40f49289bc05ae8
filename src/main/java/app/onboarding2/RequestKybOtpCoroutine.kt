/*
 * Runs one KYB OTP request for an OnboardingViewModel and publishes the outcome. Success stores
 * any returned token and sets otpRequestState to Idle, failure sets it to Error with the response
 * message, and requestState is reset to Idle either way.
 */
package app.onboarding2

import app.ui.listeners.UiState

class RequestKybOtpCoroutine(
    val viewModel: OnboardingViewModel,
    val userId: String,
    val phoneNumber: String,
    val nationalId: String,
    val fullName: String,
    val birthDate: String,
    val email: String
) {

    suspend fun invokeSuspend() {
        val result = viewModel.otpUseCase.requestKybOTP(
            userId = userId,
            phoneNumber = phoneNumber,
            nationalId = nationalId,
            fullName = fullName,
            birthDate = birthDate,
            email = email
        )

        if (result.result) {
            // A successful response without a token leaves otpTokenData unchanged.
            if (result.token != null) {
                viewModel.otpTokenData.value = result.token
            }
            viewModel.requestState.value = UiState.Idle
            viewModel.otpRequestState.value = UiState.Idle
        } else {
            viewModel.requestState.value = UiState.Idle
            viewModel.otpRequestState.value = UiState.Error(result.message ?: "Some Unknown Error Occurred")
        }
    }
}
