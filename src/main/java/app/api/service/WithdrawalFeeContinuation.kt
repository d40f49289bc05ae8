/*
 * Forwards a store id to one getWithdrawalFee suspend call on the service's api.
 */
package app.api.service

class WithdrawalFeeContinuation(private val service: StoreService, private val storeId: String) {
    suspend fun invokeSuspend() = service.api.getWithdrawalFee(storeId)
}
