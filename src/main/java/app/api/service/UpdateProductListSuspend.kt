/*
 * Sends a whole list of product type requests in one update call.
 */
package app.api.service

import com.seldeno.android.models.ProductTypeRequest

suspend fun ProductService.updateProductList(productTypeRequest: List<ProductTypeRequest>) = service.bulkUpdateProductTypes(productTypeRequest)
