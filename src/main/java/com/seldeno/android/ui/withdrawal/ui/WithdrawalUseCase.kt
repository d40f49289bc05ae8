/*
 * Wraps the StoreRepository store and withdrawal calls so that each one returns a value instead of
 * throwing. Every call runs inside try, and any Exception becomes a fallback response. The
 * repository is resolved through Koin on first use and is shared by all later calls on the same
 * instance. Disbursement failures become a WithdrawResponse whose errorType holds a
 * WithdrawalErrorType name, so callers branch on that string and on withdrawalError.
 */
package com.seldeno.android.ui.withdrawal.ui

import com.seldeno.android.api.exceptions.BannedBankAccountException
import com.seldeno.android.api.exceptions.TokenExpireException
import com.seldeno.android.api.exceptions.TransactionInProgressException
import com.seldeno.android.api.exceptions.UnAuthorizedException
import com.seldeno.android.api.exceptions.WithdrawalException
import com.seldeno.android.api.exceptions.WithdrawalLimitReachedException
import com.seldeno.android.models.StoreExperimentResponse
import com.seldeno.android.models.StoreModel
import com.seldeno.android.models.WithdrawalFeeResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.repository.StoreRepository

class WithdrawalUseCase : KoinComponent {
    /**
     * The names of these constants are sent as WithdrawResponse.errorType strings, so renaming one
     * changes what callers compare against.
     */
    enum class WithdrawalErrorType {
        LIMIT_REACHED,
        IN_PROGRESS,
        BANNED_ACCOUNT,
        WITHDRAWAL_ERROR,
        USER_UNAUTHORIZED
    }

    /**
     * SYNCHRONIZED makes concurrent first calls share one lookup; if the Koin lookup throws, the
     * value stays uninitialized and the next access tries again.
     */
    private val apiLazy: Lazy<StoreRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<StoreRepository>()
    }

    suspend fun getStoreExperimentData(
        storeId: String,
        experimentKey: String,
    ): StoreExperimentResponse = try {
        // On any failure, including a failed repository lookup, this returns a response whose
        // value list holds the single number 25000.0.
        getApi().getStoreExperimentData(storeId, experimentKey)
    } catch (e: java.lang.Exception) {
        StoreExperimentResponse(
            value = arrayListOf(25000.0),
        )
    }

    /**
     * Called inside each try block, so a lookup failure is caught by the same handler as the
     * request itself.
     */
    private fun getApi(): StoreRepository {
        return apiLazy.value
    }

    suspend fun getStoreBanks(storeId: String): StoreModel = try {
        getApi().getStoreData(storeId)
    } catch (e: Exception) {
        // Token expiry sets tokenExpire so callers can tell it apart from other failures, which
        // return a default StoreModel.
        if (e is TokenExpireException) {
            StoreModel(
                tokenExpire = true,
            )
        } else {
            StoreModel()
        }
    }

    /**
     * Failures give a fee of 0.0, so callers cannot tell a failed lookup from a real zero fee.
     */
    suspend fun getWithdrawalFee(storeId: String): WithdrawalFeeResponse = try {
        getApi().getWithdrawalFee(storeId)
    } catch (e: Exception) {
        WithdrawalFeeResponse(fee = 0.0)
    }

    suspend fun doPaymentDisbursements(
        storeId: String,
        amount: Long,
        bank: String,
        bankAccount: String,
    ): WithdrawResponse = try {
        getApi().doPaymentDisbursements(storeId, amount, bank)
    } catch (e: Exception) {
        // Branches are tested in order, so the three specific exceptions are matched before
        // WithdrawalException; if any of them extends it, moving that branch up would swallow
        // them. Only the unmatched case returns withdrawalError false with a null errorType.
        when (e) {
            is WithdrawalLimitReachedException -> {
                WithdrawResponse(
                    message = e.message.orEmpty(),
                    withdrawalError = true,
                    errorType = WithdrawalErrorType.LIMIT_REACHED.name,
                    channel = "ERROR",
                )
            }
            is TransactionInProgressException -> {
                WithdrawResponse(
                    message = e.message.orEmpty(),
                    withdrawalError = true,
                    errorType = WithdrawalErrorType.IN_PROGRESS.name,
                    channel = "ERROR",
                )
            }
            is BannedBankAccountException -> {
                WithdrawResponse(
                    message = e.message.orEmpty(),
                    withdrawalError = true,
                    errorType = WithdrawalErrorType.BANNED_ACCOUNT.name,
                    channel = "ERROR",
                )
            }
            is WithdrawalException -> {
                // Other withdrawal use error
                WithdrawResponse(
                    message = e.message.orEmpty(),
                    withdrawalError = true,
                    errorType = WithdrawalErrorType.WITHDRAWAL_ERROR.name,
                    channel = "ERROR",
                )
            }
            is UnAuthorizedException -> {
                // user is unauthorized
                WithdrawResponse(
                    message = e.message.orEmpty(),
                    withdrawalError = true,
                    errorType = WithdrawalErrorType.USER_UNAUTHORIZED.name,
                    channel = "ERROR",
                )
            }
            else -> {
                // unknown error
                WithdrawResponse(
                    message = e.message.orEmpty(),
                    withdrawalError = false,
                    errorType = null,
                    channel = "ERROR",
                )
            }
        }
    }
}
