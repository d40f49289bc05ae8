/*
 * Calls the product service endpoint that marks a given store's products as physical.
 */
package app.api.service

class ConvertDigitalProductsContinuation(
    val productService: ProductService,
    val storeId: String
) {
    suspend fun invoke() = productService.service.markProductsPhysical(storeId)
}
