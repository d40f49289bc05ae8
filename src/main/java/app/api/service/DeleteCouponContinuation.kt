/*
 * Forwards the coupon id to api.deleteCoupon and returns its response unchanged.
 */
package app.api.service

import com.seldeno.android.models.ApiStandardResponse
import retrofit2.Response

suspend fun CouponService.deleteCoupon(couponId: String): Response<ApiStandardResponse> {
    return api.deleteCoupon(couponId)
}
