/*
 * Holds a bank validation body and, when invoked, sends it through the store service's
 * validateBank.
 */
package app.api.service

import com.seldeno.android.ui.addbank.ui.ValidateBankRequestBody

class ValidateBankAccountCoroutine(
    private val service: StoreService,
    private val body: ValidateBankRequestBody
) {
    suspend operator fun invoke() =
        service.api.validateBank(body)
}
