/*
 * Invoking it fetches one product, passing store id, then product id, to getProduct.
 */
package app.api.service

class GetProductDataCoroutine(
    private val service: ProductService,
    private val storeId: String,
    private val productId: String,
) {
    suspend operator fun invoke() = service.service.getProduct(storeId, productId)
}
