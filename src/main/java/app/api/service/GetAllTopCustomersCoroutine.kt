package app.api.service

class GetAllTopCustomersCoroutine(
    private val service: StoreService,
    private val storeId: String,
    private val includeLevels: Boolean,
    private val sortByRecent: Boolean
) {
    /**
     * Both flags are passed by name, so their order cannot be swapped.
     */
    suspend operator fun invoke() =
        service.api.getTopCustomers(
            storeId = storeId,
            includeLevels = includeLevels,
            sortByRecent = sortByRecent
        )
}
