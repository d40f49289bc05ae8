/*
 * Retrofit interface for a store's product catalogue, covering listing, search, filtering,
 * single-product create, read, update and delete, and stock and type updates. Every method is a
 * suspend call that returns a Retrofit Response, so HTTP errors arrive as unsuccessful responses
 * while network failures throw. Paths with a leading slash resolve from the host root and ignore
 * any path in the base URL, while the others resolve under it.
 */
package app.api.service

import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.BulkProductStockResponse
import com.seldeno.android.models.ProductApiRequest
import com.seldeno.android.models.ProductSearchResponse
import com.seldeno.android.models.ProductStockRequest
import com.seldeno.android.models.ProductTypeRequest
import com.seldeno.android.models.Products
import com.seldeno.android.models.ProductsListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApi {
    /**
     * Stock changes for several products go in a single PATCH body.
     */
    @PATCH("tokoko/product/list")
    suspend fun updateProductStock(
        @Body stockUpdateRequest: ProductStockRequest
    ): Response<BulkProductStockResponse>

    @GET("tokoko/products/list/type")
    suspend fun listProductsByType(
        @Query("storeId") storeId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<ProductsListResponse>

    /**
     * Query parameters are encoded in declaration order, for example
     * limit=20&page=1&pattern=shoe&storeId=s1.
     */
    @GET("/tokoko/search")
    suspend fun searchProducts(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("pattern") searchTerm: String,
        @Query("storeId") storeId: String
    ): Response<ProductSearchResponse>

    @GET("/tokoko/products/{storeId}/{productId}")
    suspend fun getProduct(
        @Path("storeId") storeId: String,
        @Path("productId") productId: String
    ): Response<Products>

    @POST("/tokoko/products")
    suspend fun createProduct(@Body productApiRequest: ProductApiRequest): Response<Products>

    @PUT("/tokoko/products")
    suspend fun updateProduct(@Body productApiRequest: ProductApiRequest): Response<Products>

    @DELETE("/tokoko/products/{productId}")
    suspend fun deleteProduct(@Path("productId") productId: String): Response<Products>

    /**
     * The id list goes in the request body rather than the query, so a long list does not lengthen
     * the URL.
     */
    @POST("tokoko/products/getProductsByIds/{storeId}")
    suspend fun getProductsByIds(
        @Path("storeId") storeId: String,
        @Body productIds: List<String>
    ): Response<ProductsListResponse>

    /**
     * Null values for available, type, sortBy or sortDirection are left out of the URL. Each
     * category becomes its own repeated parameter, so [a, b] gives category=a&category=b and an
     * empty list sends none.
     */
    @GET("tokoko/products/{storeId}/filters")
    suspend fun filterProducts(
        @Path("storeId") storeId: String,
        @Query("offset") offset: Int,
        @Query("page") page: Int,
        @Query("available") available: Boolean?,
        @Query("category") categories: List<String>,
        @Query("deleted") deleted: Boolean,
        @Query("type") productType: String?,
        @Query("sortBy") sortBy: String?,
        @Query("sortDirection") sortDirection: String?
    ): Response<ProductsListResponse>

    @PUT("tokoko/products/{storeId}/physical")
    suspend fun markProductsPhysical(@Path("storeId") storeId: String): Response<ApiStandardResponse>

    /**
     * Type changes for several products are sent as one list in a single PUT.
     */
    @PUT("tokoko/products/bulk")
    suspend fun bulkUpdateProductTypes(@Body productPayload: List<ProductTypeRequest>): Response<ApiStandardResponse>
}
