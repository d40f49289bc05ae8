/*
 * Retrofit interface for product units under /tokoko/units. Each call returns a Response, so an
 * HTTP error status arrives as a value rather than as an exception.
 */
package app.api.service

import com.seldeno.android.models.ListProductsUnitResponse
import com.seldeno.android.models.ProductUnitsModel
import com.seldeno.android.models.UnitsIdResponse
import com.seldeno.android.models.UnitsResponse
import retrofit2.Response
import retrofit2.http.*

interface UnitApi {
    // Update and add both send a full ProductUnitsModel in the body and return UnitsResponse; only
    // the HTTP verb differs.
    @PUT("/tokoko/units")
    suspend fun updateUnit(
        @Body unit: ProductUnitsModel,
    ): Response<UnitsResponse>


    @GET("/tokoko/units/{storeId}/{unitId}")
    suspend fun getUnitById(
        @Path("storeId") storeId: String,
        @Path("unitId") unitId: String,
    ): Response<UnitsIdResponse>

    @POST("/tokoko/units")
    suspend fun addUnit(@Body unit: ProductUnitsModel): Response<UnitsResponse>


    @GET("/tokoko/units/{storeId}")
    suspend fun getListProductUnit(
        @Path("storeId") storeId: String,
    ): Response<ListProductsUnitResponse>


}
