/*
 * Saves a new coupon. The fields belonging to the other discount type are cleared, then a random
 * UUID and the current store's id are assigned. The repository creates the coupon, and the view
 * model's response, state and validity flag are then updated.
 */
package coupons

import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType

import app.ui.listeners.UiState

import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/** The save of a new coupon, as the coupon form's click listener launches it. */
class CreateCouponCoroutine(private val coupon: Coupon, private val viewModel: CouponsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = createCouponCoroutine(coupon, viewModel)
}

suspend fun createCouponCoroutine(coupon: Coupon, viewModel: CouponsViewModel) {
    if (coupon.couponType == CouponType.FLAT.name) {
        coupon.percentageDiscount = null
        coupon.maximumDiscount = null
    } else {
        coupon.flatDiscount = null
    }
    coupon.couponId = UUID.randomUUID().toString()
    // The !! throws when the store session has no store model.
    coupon.storeId = viewModel.storeSession.getStoreModel()!!.storeId
    val updateResponse = viewModel.couponRepository.createCoupon(coupon = coupon)
    viewModel.updateResponse.value = updateResponse
    viewModel.couponState.value = UiState.Idle
    viewModel.couponValid.value = true
}
