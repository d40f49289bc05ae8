/*
 * When invoked, hands accountData unchanged to the store API's getPaymentAccounts call.
 */
package app.api.service

class CreatePaymentAccountContinuation(
    private val service: StoreService,
    private val accountData: String
) {

    suspend operator fun invoke() = service.api.getPaymentAccounts(accountData)

}
