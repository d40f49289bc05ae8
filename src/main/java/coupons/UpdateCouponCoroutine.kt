/*
 * Serves as the suspend block that updateCoupon passes to viewModelScope.launch: it clears the
 * unchosen type's discount fields, sends the coupon, then publishes the response and resets state.
 */
package coupons

import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType
import app.ui.listeners.UiState
import kotlinx.coroutines.CoroutineScope

internal class UpdateCouponCoroutine(
    private val coupon: Coupon,
    private val viewModel: CouponsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Mutates the shared coupon object, so selectedCoupon loses those fields too.
        if (coupon.couponType == CouponType.FLAT.name) {
            coupon.percentageDiscount = null
            coupon.maximumDiscount = null
        } else {
            coupon.flatDiscount = null
        }
        val updateResult = viewModel.couponRepository.updateCoupon(coupon)
        viewModel.updateResponse.value = updateResult
        viewModel.couponState.value = UiState.Idle
        viewModel.couponValid.value = true
    }
}
