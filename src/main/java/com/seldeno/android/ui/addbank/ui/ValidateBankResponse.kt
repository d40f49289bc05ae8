package com.seldeno.android.ui.addbank.ui

import androidx.annotation.Keep
import com.seldeno.android.models.ResponseMessages

/**
 * Every parameter has a default. valid starts false, so an instance built without it counts as not
 * valid.
 */
@Keep
class ValidateBankResponse(
    @ce.b_2("accountHolderName") val accountHolderName: String = "",
    @ce.b_2("accountId") val accountId: String = "",
    @ce.b_2("accountNumber") val accountNumber: String = "",
    @ce.b_2("bankCode") val bankCode: String = "",
    @ce.b_2("valid") val valid: Boolean = false,
    var message: String = "",
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null
)
