/*
 * Invoking it asks StoreService's api for one store's payment amount.
 */
package app.api.service

class GetPaymentAmountStoreCoroutine(private val service: StoreService, private val storeId: String) {
    suspend operator fun invoke() = service.api.getPaymentAmount(storeId)
}
