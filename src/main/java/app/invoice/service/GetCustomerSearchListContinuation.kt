package app.invoice.service

class GetCustomerSearchListContinuation(
    private val service: ProductUnitDeps,
    private val query: String?,
    private val limit: Int,
    private val sortField: String?,
    private val filter: String?,
    private val offset: Int,
    private val cursor: String?,
) {
    /**
     * Arguments pass in declared order; query, sortField, filter and cursor may be null.
     */
    suspend operator fun invoke() =
        service.session.searchCustomers(query, limit, sortField, filter, offset, cursor)
}
