/*
 * Wraps the store repository's bank-account calls so that callers get a response object instead of
 * an exception. Both validation variants start from an empty ValidateBankResponse and fill in its
 * message and type on failure. Adding an account builds a failed ApiStandardResponse from the
 * exception, and the bank list falls back to an empty list. The repository is injected lazily
 * through Koin, so it is resolved on first use.
 */
package addbank

import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.BlacklistedBankAccountException
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.models.BankInfo
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.addbank.ui.ValidateBankResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.cancellation.CancellationException

class AddBanksUseCase : KoinComponent {
    private val apiService: StoreRepository by inject()

    // bankId is accepted but not sent to the validation endpoint
    suspend fun validateBankAccount(
        accountNumber: String,
        bankCode: String,
        accountName: String,
        bankId: String
    ): ValidateBankResponse? {
        // Created up front so the catch block has an object to fill; a successful call replaces it
        // with whatever the repository returns.
        var result: ValidateBankResponse? = ValidateBankResponse()

        try {
            // The repository takes the bank code first, then the account number, unlike this
            // method's parameter order.
            result = apiService.validateBankAccount(bankCode, accountNumber, accountName)
        } catch (e: Exception) {
            // On failure the empty response carries the error message and type
            when (e) {
                is BlacklistedBankAccountException -> {
                    // A blacklisted account keeps the exception's own response type; both message
                    // slots get the same text, or empty text when the message is null.
                    result?.apply {
                        responseMessages =
                            ResponseMessages(e.message ?: "", e.message ?: "")
                        responseType = e.resType
                    }
                }
                else -> {
                    result?.apply {
                        responseMessages = ResponseMessages(e.message ?: "", e.message ?: "")
                        responseType = ResponseType.ERROR.name
                    }
                }
            }
        }

        return result
    }

    suspend fun validateBankAccountV2(
        accountNumber: String,
        bankCode: String,
        accountName: String,
    ): ValidateBankResponse? {
        var result: ValidateBankResponse? = ValidateBankResponse()

        try {
            // This endpoint takes the account number first and wraps its result, so only the data
            // field is returned.
            result = apiService.validateBankAccountV2(accountNumber, bankCode, accountName).data
        } catch (e: Exception) {
            // Same mapping as the first variant: a blacklisted account keeps its type, anything
            // else becomes ERROR.
            when (e) {
                is BlacklistedBankAccountException -> {
                    result?.apply {
                        responseMessages =
                            ResponseMessages(e.message ?: "", e.message ?: "")
                        responseType = e.resType
                    }
                }
                else -> {
                    result?.apply {
                        responseMessages = ResponseMessages(e.message ?: "", e.message ?: "")
                        responseType = ResponseType.ERROR.name
                    }
                }
            }
        }

        return result
    }

    suspend fun addBankAccount(
        storeId: String,
        accountNumber: String,
        bankCode: String,
        accountHolder: String,
        bankId: String,
        bankLogo: String,
        bankName: String
    ): ApiStandardResponse? {
        // Any failure but cancellation becomes a failed response; a StandardError keeps its type.
        var result: ApiStandardResponse? = null

        try {
            result = apiService.addBankAccount(
                storeId,
                accountNumber,
                bankCode,
                accountHolder,
                bankId,
                bankLogo,
                bankName
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine stops it instead of turning into a
            // failed response.
            throw e
        } catch (e: Exception) {
            // For example, an exception with message "timeout" yields type ERROR, both messages
            // "timeout" and apiResult false, which the timer task shows through errorMessage.
            result = ApiStandardResponse(
                responseType = (e as? StandardError)?.resType ?: ResponseType.ERROR.name,
                responseMessages = ResponseMessages(e.message ?: "", e.message ?: ""),
                message = e.message,
                apiResult = false
            )
        }

        return result
    }

    suspend fun getPaymentBankList(): List<BankInfo> {
        return try {
            apiService.getPaymentBankList()
        } catch (e: Exception) {
            // Any failure yields an empty list, so callers cannot tell a failed load from having
            // no banks.
            emptyList()
        }
    }
}
