/*
 * Retrofit endpoints for the product catalogue; both POST a request body and return the raw
 * Response, so callers can pass them through createCall.
 */
package app.api.service

import com.seldeno.android.api.models.AddProductCatalogueBody
import com.seldeno.android.api.models.AddProductCatalogueResponse
import com.seldeno.android.api.models.FilterProductCatalogueBody
import com.seldeno.android.api.models.FilterProductCatalogueResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.ArrayList

interface ProductCatalogueApi {

    /**
     * Returns the filtered catalogue products as a list.
     */
    @POST("/catalogue/products/filter")
    suspend fun filterProductCatalogue(
        @Body body: FilterProductCatalogueBody
    ): Response<ArrayList<FilterProductCatalogueResponse>>

    /**
     * Adds a product to the catalogue.
     */
    @POST("/catalogue/products")
    suspend fun addProductCatalogue(
        @Body body: AddProductCatalogueBody
    ): Response<AddProductCatalogueResponse>

}
