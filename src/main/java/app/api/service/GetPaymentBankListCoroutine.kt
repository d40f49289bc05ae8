/*
 * Invoking it fetches the bank list; it needs nothing beyond the service.
 */
package app.api.service

class GetPaymentBankListCoroutine(private val service: StoreService) {
    suspend operator fun invoke() = service.api.getBankList()
}
