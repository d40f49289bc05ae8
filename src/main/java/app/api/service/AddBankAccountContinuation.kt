/*
 * Carries a store id and a bank account body into one addBankAccount suspend call on the service's
 * api.
 */
package app.api.service

import com.seldeno.android.ui.addbank.ui.AddBankAccountBody

class AddBankAccountContinuation(private val service: StoreService, private val storeId: String, private val bankAccount: AddBankAccountBody) {
    suspend fun invokeSuspend() = service.api.addBankAccount(storeId, bankAccount)
}
