/*
 * Wraps the Koin-injected StoreRepository and forwards each call's arguments to it. Most methods
 * catch failures and return a fallback instead of throwing: null, a placeholder store, a
 * false/false status, or a response model marked ERROR that carries the exception message. The
 * repository is resolved lazily on the first use of apiService, so the calls need no particular
 * order.
 */
package app.home

import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.exceptions.TokenExpireException
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.models.Customer
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.models.ResponseType
import com.seldeno.android.models.StoreModel
import com.seldeno.android.models.TermsOfPaymentStatusResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.ArrayList

class StoreUseCase : KoinComponent {
    /**
     * This is lazy Koin injection: apiService delegates to it, so the repository is resolved on
     * first access rather than at construction.
     */
    private val serviceLazy = inject<StoreRepository>()
    suspend fun getAllStoreCustomers(storeId: String): ArrayList<Customer>? {
        // There is no try/catch here, so any repository exception reaches the caller.
        return apiService.getCustomers(storeId)
    }
    suspend fun getStoreData(storeId: String): StoreModel? {
        return try {
            apiService.getStoreData(storeId)
        } catch (e: Exception) {
            // Only an expired token gives a non-null fallback, and its tokenExpire flag marks it;
            // any other failure returns null.
            if (e is TokenExpireException){
                // Placeholder store that only carries the expired-token flag
                StoreModel(
                    storeId,
                    tokenExpire = true
                )
            }else{
                null
            }
        }
    }

    suspend fun getStoreExperimentData(storeId: String): CreateStoreExperimentModel {
        return try {
            apiService.getStoreExperimentData(storeId)
        } catch (e: Exception) {
            val createStoreExperimentModel = CreateStoreExperimentModel()
            createStoreExperimentModel.responseType = ResponseType.ERROR.name
            // Both message fields get the exception text, or an empty string when that text is
            // null.
            createStoreExperimentModel.responseMessages = ResponseMessages(e.message ?: "", e.message ?: "")
            createStoreExperimentModel
        }
    }

    /**
     * It is declared after the methods but read only when they run, so its position does not
     * affect initialisation.
     */
    val apiService: StoreRepository by serviceLazy

    suspend fun getTOPBannerStatus(storeId: String): TermsOfPaymentStatusResponse {
        return try {
            // The boolean argument is the only difference from getTOPStatus: it is true here for
            // the banner check.
            apiService.checkTermsOfPaymentStatus(storeId, true)
        } catch (e: Exception) {
            // Any failure reports both status flags as false.
            TermsOfPaymentStatusResponse(false, false)
        }
    }

    suspend fun getTOPStatus(storeId: String): TermsOfPaymentStatusResponse {
        return try {
            apiService.checkTermsOfPaymentStatus(storeId, false)
        } catch (e: Exception) {
            TermsOfPaymentStatusResponse(false, false)
        }
    }

    suspend fun updateAppVersion(
        storeId: String,
        version: String
    ): ApiStandardResponse {
        return try {
            apiService.updateAppVersion(storeId, version)
        } catch (e: StandardError) {
            val responseModel = ApiStandardResponse()
            responseModel.responseType = e.resType
            responseModel.responseMessages =
                ResponseMessages(
                    e.message,
                    e.message
                )
            responseModel
        } catch (e: Exception) {
            val responseModel = ApiStandardResponse()
            responseModel.responseType = ResponseType.ERROR.name
            responseModel.responseMessages =
                ResponseMessages(e.message ?: "", e.message ?: "")
            responseModel
        }
    }

    suspend fun  updateStoreExperimentData(
        storeId: String,
        model: CreateStoreExperimentModel
    ): ApiStandardResponse {
        return try {
            apiService.updateStoreExperimentData(storeId = storeId, experimentData = model)
        } catch (e: Exception) {
            val responseModel = ApiStandardResponse()
            responseModel.responseType = ResponseType.ERROR.name
            responseModel.responseMessages =
                ResponseMessages(e.message ?: "", e.message ?: "")
            // Unlike the other fallbacks, this one also fills message and sets the result to false.
            responseModel.message = e.message
            responseModel.apiResult = false
            responseModel
        }
    }
}
