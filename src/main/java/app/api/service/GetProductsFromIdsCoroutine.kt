/*
 * Invoking it fetches several products of one store in one call, passing the id list as given.
 */
package app.api.service

class GetProductsFromIdsCoroutine(private val service: ProductService, private val storeId: String,
                                  private val productIds: List<String>
) {
    suspend operator fun invoke() = service.service.getProductsByIds(storeId,productIds)
}
