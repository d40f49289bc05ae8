/*
 * Forwards the coupon unchanged to api.createCoupon and returns its response as is.
 */
package app.api.service

import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponsResponse
import retrofit2.Response

suspend fun CouponService.createCoupon(coupon: Coupon): Response<CouponsResponse> {
    return api.createCoupon(coupon)
}
