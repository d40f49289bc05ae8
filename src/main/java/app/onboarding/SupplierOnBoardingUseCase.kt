/*
 * Fetches supplier onboarding details from the injected store repository. A null store id is sent
 * as an empty string, and any exception gives a null result.
 */
package app.onboarding

import app.repository.StoreRepository
import com.seldeno.android.models.SupplierOnBoardingResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SupplierOnBoardingUseCase : KoinComponent {
    private val api: StoreRepository by inject()
    suspend fun getSupplierOnBoardingDetails(storeId: String?): SupplierOnBoardingResponse? {
        return try {
            api.getSupplierOnBoardingDetails(storeId.orEmpty())
        } catch (e: Exception) {
            null
        }
    }
}
