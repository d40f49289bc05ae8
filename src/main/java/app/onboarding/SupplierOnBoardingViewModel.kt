/*
 * Gathers the onboarding screen's session, use cases and details LiveData in one object so the
 * coroutine helpers can reach them. It also looks up the KYC status by the stored phone number.
 */
package app.onboarding

import account.PaymentAmountStoreUseCase
import account.LiveDataUtils.liveDataOf
import androidx.lifecycle.ViewModel
import app.callbacks.StoreSession
import app.onboarding2.OtpUseCase
import com.seldeno.android.models.SupplierOnBoardingResponse
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import com.seldeno.android.utils.normalizePhoneNumber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SupplierOnBoardingViewModel(
    val mSupplierOnBoardingUseCase: SupplierOnBoardingUseCase,
    val otpUseCase: OtpUseCase
): ViewModel(), KoinComponent {
    /**
     * Resolved lazily from Koin on first use, as is sessionStore; both ask for StoreSession.
     */
    val userSession: StoreSession by inject()
    val onboardingDetails = liveDataOf<SupplierOnBoardingResponse?>(null)
    val sessionStore by inject<StoreSession>()
    private val kycApi: PaymentAmountStoreUseCase by inject()
    suspend fun getKycStatus(): JanusKycStatusResponse? {
        return try {
            // No stored phone number gives null, as does any exception from normalising the number
            // or from the request.
            val phone = sessionStore.getPhoneNumber() ?: return null
            val normalized = phone.normalizePhoneNumber()
            kycApi.getKycStatusViaJanus(normalized)
        } catch (e: Exception) {
            null
        }
    }
}
