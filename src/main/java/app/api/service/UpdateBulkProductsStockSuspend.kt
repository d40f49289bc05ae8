/*
 * Passes one stock request straight to the product API's stock update call.
 */
package app.api.service

import com.seldeno.android.models.ProductStockRequest

suspend fun ProductService.updateBulkProductsStock(request: ProductStockRequest) = service.updateProductStock(request)
