/*
 * Holds a product request and, when invoked, sends it through the product service's createProduct
 * call.
 */
package app.api.service

import com.seldeno.android.models.ProductApiRequest

class CreateProductCoroutine(
    private val service: ProductService,
    private val request: ProductApiRequest,
) {
    suspend operator fun invoke() =
        service.service.createProduct(request)

}
