/*
 * Sends a store's bank account details to validateBankAccount and returns its result.
 */
package app.api.service

import com.seldeno.android.ui.addbank.ui.ValidateBankRequestBody

suspend fun ValidateBankAccountContinuation(service: StoreService, storeId: String, requestBody: ValidateBankRequestBody) =
    service.api.validateBankAccount(storeId, requestBody)
