/*
 * Holds one page request for a store's transaction history; invoking it passes limit, page, and
 * the product and status filters straight to PaymentApi.filterTransactions.
 */
package app.api.service

class GetTransactionHistoryContinuation(
    private val service: PaymentService,
    private val storeId: String,
    private val limit: Int,
    private val page: Int,
    private val products: List<String>,
    private val statuses: List<String>
) {
    suspend operator fun invoke() = service.api.filterTransactions(storeId, limit, page, products, statuses)
}
