package app.invoice.service

class GetAllInvoiceContinuation(
    private val service: ProductUnitDeps,
    private val statuses: ArrayList<String>?,
    private val keyword: String,
    private val page: Int,
    private val pageSize: Int,
    private val includeArchived: Boolean,
    private val sortBy: String?
) {
    /**
     * The four nulls fill positions between pageSize and includeArchived; keep their count.
     */
    suspend operator fun invoke() = service.session.listSuppliers(
        statuses, keyword, page, pageSize, null, null, null, null,
        includeArchived, sortBy
    )
}
