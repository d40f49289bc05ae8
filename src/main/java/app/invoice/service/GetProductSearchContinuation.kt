package app.invoice.service

class GetProductSearchContinuation(
    private val service: ProductUnitDeps,
    private val page: Int,
    private val pageSize: Int,
    private val query: String,
    private val category: String
) {
    /**
     * Query and category are non-null here, unlike the nullable query in customer search.
     */
    suspend operator fun invoke() = service.session.searchProducts(page, pageSize, query, category)
}
