/*
 * Forwards one Coupon to a single updateCoupon suspend call on the coupon service's api.
 */
package app.api.service

import com.seldeno.android.models.Coupon

class UpdateCouponContinuation(private val service: CouponService, private val coupon: Coupon) {
    suspend fun invokeSuspend() = service.api.updateCoupon(coupon)
}
