package app.home

import androidx.lifecycle.viewModelScope
import com.seldeno.android.utils.normalizePhoneNumber
import kotlinx.coroutines.launch

class KycStatusLoader(private val viewModel: HomeViewModel, private val storeId: String) {
    suspend fun load() {
        val response = viewModel.getStoreDataSource().getKycStatusViaJanus(normalizePhoneNumber(storeId))
        viewModel.mutableKycStatus.value = response
        viewModel.mutableKycStatus.value?.status?.let { viewModel.getStoreRepository().setKycStatus(it) }
        viewModel.getStoreRepository().getStore()?.phone?.let { phone ->
            viewModel.viewModelScope.launch {
                OnboardingStatusLoader(viewModel, phone).load()
            }
        }
    }
}
