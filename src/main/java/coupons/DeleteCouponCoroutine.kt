/*
 * Deletes a coupon by id through the repository, publishes the response to apiResponse and sets
 * the coupon state back to idle.
 */
package coupons

import com.seldeno.android.models.Coupon

import app.ui.listeners.UiState

suspend fun deleteCouponCoroutine(
    viewModel: CouponsViewModel,
    coupon: Coupon
) {
    val response = viewModel.couponRepository.deleteCoupon(
        couponId = coupon.couponId!!
    )
    viewModel.apiResponse.value = response
    viewModel.couponState.value = UiState.Idle
}
