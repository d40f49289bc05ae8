/*
 * Wraps PaymentRepository calls so that failures come back as response values; the repository is
 * resolved from Koin on first use, with synchronized initialization.
 */
package app.orderhistory

import app.repository.PaymentRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.models.TransactionHistoryResponse
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ResponseMessages
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PaymentUseCase : KoinComponent {
    private val service: PaymentRepository by lazy(SYNCHRONIZED) { get() }

    /**
     * Requests pages of 10; any Exception yields a response built from null and an empty list, so
     * callers handle it like an empty page.
     */
    suspend fun getHistoryData(storeId: String, page: Int, types: List<String>, status: List<String>): TransactionHistoryResponse {
        return try {
            service.getTransactionHistory(storeId, page, 10, types, status)
        } catch (e: Exception) {
            TransactionHistoryResponse(null, ArrayList())
        }
    }

    suspend fun updateDefaultBankAccount(storeId: String, bankId: String): ApiStandardResponse {
        return try {
            service.updateDefaultBankAccount(storeId, bankId)
        } catch (e: StandardError) {
            return ApiStandardResponse(responseType = e.resType, responseMessages = ResponseMessages(e.message, e.message))
        }
    }
}
