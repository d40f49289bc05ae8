/*
 * Passes one product request straight to the product API's update call.
 */
package app.api.service

import com.seldeno.android.models.ProductApiRequest

suspend fun ProductService.updateProduct(request: ProductApiRequest) = service.updateProduct(request)
