package app.api.service

/**
 * Continuations reach api directly, so keep it a public property.
 */
class PaymentService(val api: PaymentApi): BaseService() {
    /** The request types go out as "products", the statuses as "status". */
    suspend fun getTransactionHistory(storeId: String, page: Int, size: Int, statuses: List<String>, paymentMethods: List<String>) =
        createCall { api.filterTransactions(storeId, size, page, statuses, paymentMethods) }
}
