/*
 * Links a user id to a store through the lazily injected StoreRepository, and converts a
 * StandardError into an ApiStandardResponse.
 */
package app.home

import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ResponseMessages
import app.repository.StoreRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class UserStoreLinkUseCase : KoinComponent {
    private val serviceLazy = inject<StoreRepository>()

    suspend fun linkUserIdToStore(userId: String, storeId: String): ApiStandardResponse {
        return try {
            serviceLazy.value.linkUserIdToStore(userId, storeId)
        } catch (error: StandardError) {
            ApiStandardResponse(
                responseMessages = ResponseMessages(error.message, error.message),
                responseType = error.resType
            )
        }
    }
}
