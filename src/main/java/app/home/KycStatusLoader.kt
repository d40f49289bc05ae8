/*
 * Fetches KYC status for the normalized store id, publishes it and saves its status, then starts
 * loading the onboarding status for the saved phone.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.seldeno.android.utils.normalizePhoneNumber
import kotlinx.coroutines.launch

class KycStatusLoader(private val viewModel: HomeViewModel, private val storeId: String) {
    suspend fun load() {
        val response = viewModel.getStoreDataSource().getKycStatusViaJanus(storeId.normalizePhoneNumber())
        viewModel.mutableKycStatus.value = response
        viewModel.mutableKycStatus.value?.status?.let { viewModel.getStoreRepository().setKycStatus(it) }
        viewModel.getStoreRepository().getStoreModel()?.phone?.let { phone ->
            viewModel.viewModelScope.launch {
                OnboardingStatusLoader(viewModel, phone).load()
            }
        }
    }
}
