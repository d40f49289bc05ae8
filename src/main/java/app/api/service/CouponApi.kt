/*
 * Declares Retrofit suspend endpoints to list, create, update and delete coupons; each returns a
 * Response, so HTTP error statuses reach the caller to check rather than being thrown.
 */
package app.api.service

import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponsListResponse
import com.seldeno.android.models.CouponsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CouponApi {
    @GET("tokoko/coupons/{storeId}")
    suspend fun getCoupons(
        @Path("storeId") storeId: String,
        @Query("activeCouponsOnly") activeCouponsOnly: Boolean
    ): Response<CouponsListResponse>

    /**
     * A leading slash resolves against the host root and ignores any path in the base URL, while
     * the getCoupons path resolves relative to the base URL.
     */
    @POST("/tokoko/coupons")
    suspend fun createCoupon(@Body coupon: Coupon): Response<CouponsResponse>

    @PUT("/tokoko/coupons")
    suspend fun updateCoupon(@Body coupon: Coupon): Response<CouponsResponse>

    @DELETE("/tokoko/coupons/{couponId}")
    suspend fun deleteCoupon(@Path("couponId") couponId: String): Response<ApiStandardResponse>
}
