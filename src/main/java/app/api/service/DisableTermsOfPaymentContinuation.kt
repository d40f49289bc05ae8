/*
 * Sends a store's terms-of-payment status flag and message to the store service's disable call
 * when invoked.
 */
package app.api.service

class DisableTermsOfPaymentContinuation(
    val storeService: StoreService,
    val storeId: String,
    val status: Boolean,
    val message: String
) {
    suspend fun invoke() = storeService.service.disableTermsOfPaymentCustomer(storeId, status, message)
}
