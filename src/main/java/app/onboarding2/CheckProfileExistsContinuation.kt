/*
 * Looks up a store by the given key and passes it to the callback; when the store qualifies, its
 * id is also stored in the view model's OTP input.
 */
package app.onboarding2

import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.CoroutineScope

internal class CheckProfileExistsContinuation(
    val viewModel: OnboardingViewModel,
    val profileKey: String,
    val onResult: (StoreModel?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    // Reports the store only when it already has a store link; any failure reports null.
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val store = viewModel.profileRepository.getStoreByPhone(profileKey)
            if (store != null && store.storeLink != null) {
                // This is set before the callback, so the handler already sees the id.
                viewModel.otpInputData.value = store.storeId
                onResult(store)
            } else {
                onResult(null)
            }
        } catch (e: Exception) {
            onResult(null)
        }
    }
}
