/*
 * Holds one search page's settings and, when invoked, passes page, pageSize, query and sortBy
 * positionally to searchProducts; no store id is sent.
 */
package app.api.service

class GetSearchProductsCoroutine(private val service: ProductService, private val page: Int,
                                 private val pageSize: Int,
                                 private val query: String,
                                 private val sortBy: String) {
    suspend operator fun invoke() = service.service.searchProducts(page,pageSize,query,sortBy)
}
