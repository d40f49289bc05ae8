/*
 * Puts the payment and store services behind suspend calls that unwrap each ApiResult: a Success
 * gives back its data and a Failure is rethrown as its error. Callers therefore handle failures
 * with try/catch rather than by inspecting results.
 */
package app.repository

import app.api.model.ApiResult
import app.api.service.PaymentService
import app.api.service.StoreService
import com.seldeno.android.api.models.TransactionHistoryResponse
import com.seldeno.android.models.ApiStandardResponse
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaymentRepository : KoinComponent {
    private val paymentService: PaymentService by inject()
    /**
     * The StoreService sits under this name because it serves the default bank account update;
     * both properties are resolved lazily through Koin on first use.
     */
    private val bankAccountService: StoreService by inject()

    @Throws(JSONException::class)
    suspend fun getTransactionHistory(storeID: String, page: Int, size: Int, statuses: List<String>, paymentMethods: List<String>): TransactionHistoryResponse {
        return when (val result = paymentService.getTransactionHistory(storeID, page, size, statuses = statuses, paymentMethods = paymentMethods)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun updateDefaultBankAccount(storeID: String, paymentMethodID: String): ApiStandardResponse {
        return when (val result = bankAccountService.updateDefaultBankAccount(storeID, paymentMethodID)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }
}
