/*
 * Wraps the injected store and invoice repositories so that remote calls come back as response
 * objects or null instead of throwing. Each suspend method passes its arguments to one repository
 * call and, if that call throws, builds a fallback or flagged response instead. Koin resolves both
 * repositories lazily on first access.
 */
package account

import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.TokenExpireException
import com.seldeno.android.api.exceptions.UnAuthorizedException
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.models.ResponseType
import com.seldeno.android.models.StoreDashBoardResponse
import com.seldeno.android.models.StoreExperimentResponse
import com.seldeno.android.ui.account.PaymentAmountStoreResponse
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import invoice3.InvoiceRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaymentAmountStoreUseCase: KoinComponent {
    @get:JvmName("storeRepository")
    private val storeApi: StoreRepository by inject()
    private val janusApi: InvoiceRepository by inject()

    /**
     * Returns the same lazily injected instance that the use-case methods call.
     */
    fun getStoreApi(): StoreRepository = storeApi

    /**
     * Token expiry gives a response with isTokenExpired set. An UnAuthorizedException puts its
     * message, or an empty string when null, into both message fields and sets the type to ERROR.
     * Any other exception gives a default response.
     */
    suspend fun getPaymentAmountStore(s: String): PaymentAmountStoreResponse{
        return try {
            storeApi.getPaymentAmountStore(s)
        } catch (e: Exception) {
            when(e) {
                is TokenExpireException -> { PaymentAmountStoreResponse(isTokenExpired = true) }
                is UnAuthorizedException -> {
                    PaymentAmountStoreResponse(
                        messages = ResponseMessages(e.message ?: "", e.message ?: ""),
                        responseType = ResponseType.ERROR.name
                    )
                }
                else -> PaymentAmountStoreResponse()
            }
        }
    }

    /**
     * Only token expiry is told apart, through tokenExpire; every other failure returns a
     * default-constructed response.
     */
    suspend fun getStoreDashBoard(s: String): StoreDashBoardResponse{
        return try {
            storeApi.getStoreDashBoard(s)
        } catch (e: Exception) {
            when(e) {
                is TokenExpireException -> { StoreDashBoardResponse(tokenExpire = true) }
                else -> { StoreDashBoardResponse() }
            }
        }
    }

    suspend fun createPaymentAccount(s: String) {
        try {
            storeApi.createPaymentAccount(s)
        } catch (e: Exception) { }
    }

    /**
     * The arguments are passed by name: r becomes storeId and j becomes experimentName. On any
     * failure the response holds the single value 25000.0.
     */
    suspend fun getStoreExperimentData(r: String, j: String): StoreExperimentResponse{
        return try {
            storeApi.getStoreExperimentData(experimentName = j, storeId = r)
        } catch (e: Exception) {
            return StoreExperimentResponse(value = arrayListOf(25000.0))
        }
    }

    /**
     * Any failure returns null, so callers must handle a missing status.
     */
    suspend fun getKycStatusViaJanus(j: String): JanusKycStatusResponse? {
        return try {
            janusApi.getKycStatusViaJanus(j)
        } catch (e: Exception) {
            null
        }
    }
}
