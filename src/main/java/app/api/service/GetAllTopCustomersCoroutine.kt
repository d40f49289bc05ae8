package app.api.service

class GetAllTopCustomersCoroutine(
    private val service: StoreService,
    private val storeId: String,
    private val includeLevels: Boolean,
    private val sortByRecent: Boolean
) {
    /**
     * The flags go in the API's order: exclude customers on terms of payment, then only those.
     */
    suspend operator fun invoke() =
        service.api.getTopCustomers(
            storeId = storeId,
            excludeTOPCustomers = includeLevels,
            onlyTOPCustomers = sortByRecent
        )
}
