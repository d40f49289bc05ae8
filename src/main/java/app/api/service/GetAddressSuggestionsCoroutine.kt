/*
 * When invoked, searches areas for the query, always passing "ID" as the second argument.
 */
package app.api.service

class GetAddressSuggestionsCoroutine(
    private val service: StoreService,
    private val query: String,
) {
    suspend operator fun invoke() = service.api.searchAreas(
        query,
        "ID",
    )
}
