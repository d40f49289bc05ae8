/*
 * Retrofit interface for category endpoints under /tokoko/categories. Every call is a suspend
 * function returning a Response, so an HTTP error status comes back as a value the caller must
 * check, not as a thrown exception.
 */
package app.api.service

import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.Category
import com.seldeno.android.models.CategoryApiRequest
import retrofit2.Response
import retrofit2.http.*
import java.util.ArrayList

interface CategoryApi {

    @POST("/tokoko/categories")
    suspend fun createCategory(@Body createCategoryRequest: CategoryApiRequest): Response<CategoryResponseItem>

    @DELETE("/tokoko/categories/{categoryId}")
    suspend fun deleteCategory(@Path("categoryId") categoryId: String): Response<CategoryResponseItem>

    /**
     * Update carries the category identity inside the request body, while delete takes the id in
     * the path.
     */
    @PUT("/tokoko/categories")
    suspend fun updateCategory(@Body request: CategoryApiRequest): Response<CategoryResponseItem>

    /**
     * The storeId fills the path and includeAll is sent as a query parameter.
     */
    @GET("/tokoko/categories/{storeId}")
    suspend fun getCategories(
        @Path("storeId") storeId: String,
        @Query("includeAll") includeAll: Boolean,
    ): Response<ArrayList<CategoryResponseItem>>

    /**
     * Same path as getCategories plus one segment, but the body is a Category rather than
     * CategoryResponseItem.
     */
    @GET("/tokoko/categories/{storeId}/{categoryId}")
    suspend fun getCategoryById(
        @Path("storeId") storeId: String,
        @Path("categoryId") categoryId: String
    ): Response<Category>


}
