/*
 * Clears the discount fields that don't match the coupon's type, asks the repository to flip its
 * active state, then publishes the response and resets the view model's state and validity flags.
 */
package coupons

import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType

import app.ui.listeners.UiState

suspend fun changeActiveStateCoroutine(coupon: Coupon, viewModel: CouponsViewModel) {
    if (coupon.couponType == CouponType.FLAT.name) {
        coupon.percentageDiscount = null
        coupon.maximumDiscount = null
    } else {
        coupon.flatDiscount = null
    }

    val updateResponse = viewModel.couponRepository.changeActiveState(
        coupon = coupon,
        isChecked = coupon.active?.let { !it }!!
    )
    viewModel.updateResponse.value = updateResponse
    viewModel.couponState.value = UiState.Idle
    viewModel.couponValid.value = true
}
