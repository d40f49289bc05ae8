/*
 * Holds a store id and an account id, and passes both in that order to StoreApi.deleteBankAccount.
 */
package app.api.service

class DeleteBankAccountContinuation(
    private val service: StoreService,
    private val storeId: String,
    private val accountId: String
) {

    suspend operator fun invoke() = service.api.deleteBankAccount(storeId, accountId)

}
