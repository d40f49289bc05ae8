/*
 * Retrofit calls for a buyer order and for domestic courier rates. Each returns the whole
 * Response, so an error status comes back to the caller rather than being thrown.
 */
package app.api.service

import app.addons.TypedDomesticRatesList
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderRequestBody
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Orders that the seller takes for a buyer (point of sale), and the couriers' rates to the buyer. */
interface ShipperOrderApi {
    /**
     * A path that starts with a slash is resolved from the host root, dropping any path in the
     * base URL.
     */
    @POST("/tokoko/orders/buyer-order")
    suspend fun createBuyerOrder(@Body body: CreateBuyerOrderRequestBody): Response<CreateBuyerOrderResponse>

    @GET("/tokoko/shipper/v1/rates/domestic")
    suspend fun fetchDomesticRates(
        @Query("origin") origin: String,
        @Query("value") value: Long,
        @Query("weight") weight: Float,
        @Query("destination") destination: String,
        @Query("originCoordinate") originCoordinate: String,
        @Query("destinationCoordinate") destinationCoordinate: String
    ): Response<TypedDomesticRatesList>
}
