/*
 * Forwards the product id to the product service's deleteProduct call.
 */
package app.api.service

suspend fun DeleteProductContinuation(service: ProductService, productId: String) =
    service.service.deleteProduct(productId)
