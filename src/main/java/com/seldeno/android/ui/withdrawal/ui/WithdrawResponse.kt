package com.seldeno.android.ui.withdrawal.ui

import androidx.annotation.Keep
import com.seldeno.android.models.ResponseMessages

/**
 * status, order_id, amount and withdrawalErrorType have no defaults, so every constructor call
 * must pass them.
 */
@Keep
data class WithdrawResponse(
    var status: String?,
    var order_id: String?,
    var amount: String?,
    var isWithdrawalError: Boolean = false,
    var withdrawalErrorType: String?,
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null,
) {
    /**
     * The form WithdrawalUseCase reports a failed withdrawal in: the message travels as the
     * status, the channel as the response type.
     */
    constructor(message: String, withdrawalError: Boolean, errorType: String?, channel: String) : this(
        status = message, order_id = null, amount = null, isWithdrawalError = withdrawalError,
        withdrawalErrorType = errorType, responseType = channel,
    )
}
