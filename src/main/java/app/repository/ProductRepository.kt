/*
 * Wraps ProductService calls for listing, searching, stock, creating, updating, deleting and
 * converting products behind suspend functions that return plain response models. Each function
 * hands a block to service.callApi and gets back an ApiResult. A Success is unwrapped to its data
 * and a Failure is rethrown as its error, so callers get either the value or an exception, never a
 * null placeholder. Create and update first turn a Products model into a ProductApiRequest through
 * toProductApiRequest, which fills defaults for several nullable fields. The class keeps no state
 * besides the service, so its calls need no particular order.
 */
package app.repository

import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.BulkProductStockResponse
import com.seldeno.android.models.CategoryApiRequest
import com.seldeno.android.models.ProductApiRequest
import com.seldeno.android.models.ProductSearchResponse
import com.seldeno.android.models.ProductStockRequest
import com.seldeno.android.models.ProductTypeRequest
import com.seldeno.android.models.Products
import com.seldeno.android.models.ProductsListResponse
import app.api.model.ApiResult
import app.api.service.ConvertDigitalProductsContinuation
import app.api.service.CreateProductCoroutine
import app.api.service.DeleteProductContinuation
import app.api.service.GetFilteredSearchProductsContinuation
import app.api.service.GetPhysicalProductsContinuation
import app.api.service.GetProductDataCoroutine
import app.api.service.GetProductsFromIdsCoroutine
import app.api.service.GetSearchProductsCoroutine
import app.api.service.ProductService
import app.api.service.callApi
import app.api.service.updateBulkProductsStock
import app.api.service.updateProduct
import app.api.service.updateProductList

/**
 * The one service is used both as the receiver of callApi and inside every block, either as an
 * argument to a request object or as the receiver of an extension call.
 */
class ProductRepository(private val service: ProductService) {
    /**
     * Offset and limit go out unchanged, so any paging arithmetic belongs to the caller.
     */
    suspend fun getPhysicalProductList(storeId: String, offset: Int, limit: Int): ProductsListResponse =
        when (val result = service.callApi(
            block = { GetPhysicalProductsContinuation(service, storeId, offset, limit) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    /**
     * The whole stock request is sent in one call, and on Failure the error is thrown with nothing
     * partial returned from here.
     */
    suspend fun updateBulkProductsStock(updateBulkProductsStockRequest: ProductStockRequest): BulkProductStockResponse =
        when (val result = service.callApi(
            block = { service.updateBulkProductsStock(updateBulkProductsStockRequest) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    /**
     * Paging here uses page and pageSize rather than offset and limit, and the keyword is
     * required, unlike in getFilteredProductsList.
     */
    suspend fun getSearchProducts(
        page: Int,
        pageSize: Int,
        storeId: String,
        keyword: String
    ): ProductSearchResponse =
        when (val result = service.callApi(
            block = { GetSearchProductsCoroutine(service, page, pageSize, storeId, keyword).invoke() }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    /**
     * Success yields the generic ApiStandardResponse rather than a Products value.
     */
    suspend fun convertDigitalProductsToPhysicalProducts(productId: String): ApiStandardResponse =
        when (val result = service.callApi(
            block = { ConvertDigitalProductsContinuation(service, productId).invoke() }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    /**
     * The request takes its arguments in a different order from this function's parameters:
     * storeId comes first, and types comes before isPhysicalProduct. Any reordering must keep the
     * two lists in step. Null isCatalogue, sortBy, sortOrder and keyword are passed through as
     * null.
     */
    suspend fun getFilteredProductsList(
        page: Int,
        pageSize: Int,
        storeId: String,
        isCatalogue: Boolean?,
        isPhysicalProduct: Boolean,
        types: List<String>,
        sortBy: String?,
        sortOrder: String?,
        keyword: String?
    ): ProductsListResponse =
        when (val result = service.callApi(
            block = { GetFilteredSearchProductsContinuation(
                service,
                storeId,
                page,
                pageSize,
                isCatalogue,
                types,
                isPhysicalProduct,
                sortBy,
                sortOrder,
                keyword
            ) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    /**
     * Unlike the list calls, this fetches a single product, scoped by both store and product id.
     */
    suspend fun getProductData(storeId: String, productId: String): Products =
        when (val result = service.callApi { GetProductDataCoroutine(service, storeId, productId).invoke() }) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    // Maps a product to the request body used by the create and update calls
    fun toProductApiRequest(products: Products): ProductApiRequest =
        ProductApiRequest(
            productId = products.productId,
            productName = products.productName,
            productImage = products.productImage,
            productDescription = products.productDescription,
            price = products.price,
            priceDiscounted = products.priceDiscounted,
            quantity = products.quantity,
            unit = products.unit ?: "",
            type = products.type,
            category = products.category?.let {
                // A present category is rebuilt by position from its five fields, so this argument
                // order must match the CategoryApiRequest constructor. As an example, a product
                // with unit null, variant "Large" and isCatalogueProduct null maps to unit as an
                // empty string, variant "Large" and catalogueProduct false, while a null category
                // stays null.
                CategoryApiRequest(
                    it.categoryId,
                    it.categoryName,
                    it.storeId,
                    it.categoryLogo,
                    it.isDeleted
                )
            },
            variant = products.variant ?: "",
            storeId = products.storeId,
            available = products.isAvailable,
            weight = products.weight,
            weightUnit = products.weightUnit,
            ordering = products.ordering,
            catalogueProduct = products.isCatalogueProduct ?: false,
            deleted = products.isDeleted,
            wholesalePrices = products.wholesalePrices,
            availableAddOns = products.availableAddOns,
            sku = products.sku,
            stock = products.stock
        )

    suspend fun createProduct(products: Products): Products {
        // The mapping runs before the call, so the defaults applied for unit, variant and
        // catalogueProduct are what the request carries.
        val productApiRequest = toProductApiRequest(products)
        // The returned Products comes from the response, not from the argument, so callers should
        // keep the returned value.
        return when (val result = service.callApi { CreateProductCoroutine(service, productApiRequest).invoke() }) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * On success, the response data is returned as a Products value for the given id.
     */
    suspend fun deleteProduct(productId: String): Products =
        when (val result = service.callApi { DeleteProductContinuation(service, productId) }) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    suspend fun updateProduct(products: Products): Products {
        val productApiRequest = toProductApiRequest(products)
        // This uses the same mapping as createProduct, so a change to toProductApiRequest affects
        // both calls alike.
        return when (val result = service.callApi { service.updateProduct(productApiRequest) }) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The whole list is sent in one call, and an empty list is passed through as it is.
     */
    suspend fun updateProductList(productRequestList: List<ProductTypeRequest>): ApiStandardResponse =
        when (val result = service.callApi(
            block = { service.updateProductList(productRequestList) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    /**
     * All ids go out together for one store, and the matching products come back as a single
     * ProductsListResponse.
     */
    suspend fun getProductsFromProductIds(
        storeId: String,
        productIds: List<String>
    ): ProductsListResponse =
        when (val result = service.callApi(
            block = { GetProductsFromIdsCoroutine(service, storeId, productIds).invoke() }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
}
