/*
 * Wraps StoreRepository calls for store banks so that failures come back as values instead of
 * exceptions. Every method catches any Exception. The store fetch then returns an empty
 * StoreModel, flagged tokenExpire only for TokenExpireException. The update and delete calls
 * return an ERROR response that carries the exception message, or an empty string when there is
 * none, as both messages.
 */
package obtalia

import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.TokenExpireException
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.models.ResponseType
import com.seldeno.android.models.StoreModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ObtaLiaUseCase : KoinComponent {
    suspend fun getStoreBanks(storeId: String): StoreModel {
        return try {
            apiService.getStoreData(storeId)
        } catch (e: Exception) {
            if (e is TokenExpireException) StoreModel(tokenExpire = true) else StoreModel()
        }
    }

    suspend fun updateDefaultBankAccount(
        storeId: String, bankId: String
    ): ApiStandardResponse {
        return try {
            apiService.updateDefaultBankAccount(storeId, bankId)
        } catch (e: Exception) {
            ApiStandardResponse(responseType = ResponseType.ERROR.name, responseMessages = ResponseMessages(
                    e.message ?: "", e.message ?: ""
                ))
        }
    }

    suspend fun deleteBankAccount(
        storeId: String, bankId: String
    ): ApiStandardResponse {
        return try {
            apiService.deleteBankAccount(storeId, bankId)
        } catch (e: Exception) {
            ApiStandardResponse(responseType = ResponseType.ERROR.name, responseMessages = ResponseMessages(
                    e.message ?: "", e.message ?: ""
                ))
        }
    }

    /**
     * inject gives a lazy delegate, so Koin resolves the repository on first use.
     */
    private val apiService by inject<StoreRepository>()
}
