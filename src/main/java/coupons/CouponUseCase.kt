/*
 * Wraps each coupon repository call so that a StandardError becomes a response object carrying the
 * error's message and response type instead of reaching the caller; other exceptions still
 * propagate. The repository is injected through Koin and resolved on first use.
 */
package coupons

import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponsListResponse
import com.seldeno.android.models.CouponsResponse
import com.seldeno.android.models.ResponseMessages
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repository.CouponRepository

class CouponUseCase : KoinComponent {

    val service: CouponRepository by inject()

    suspend fun changeActiveState(coupon: Coupon, isChecked: Boolean): CouponsResponse {
        // The active flag is set on the result of copy(), not on the argument, and that object is
        // sent as an update.
        val updatedCoupon = coupon.copy()
        updatedCoupon.active = isChecked
        return try {
            service.updateCoupon(updatedCoupon)
        } catch (e: StandardError) {
            toErrorResponse(e)
        }
    }

    suspend fun createCoupon(coupon: Coupon): CouponsResponse {
        return try {
            service.createCoupon(coupon)
        } catch (e: StandardError) {
            toErrorResponse(e)
        }
    }

    suspend fun deleteCoupon(couponId: String): ApiStandardResponse {
        return try {
            service.deleteCoupon(couponId)
        } catch (e: StandardError) {
            // Delete and list calls build their own response types, so they do not use
            // toErrorResponse.
            ApiStandardResponse(
                responseMessages = ResponseMessages(e.message, e.message),
                responseType = e.resType,
            )
        }
    }

    suspend fun getCouponsList(type: String, active: Boolean): CouponsListResponse {
        return try {
            service.getCouponsList(type, active)
        } catch (e: StandardError) {
            // On failure, result is an empty list, so callers reading it find no coupons alongside
            // the error message.
            CouponsListResponse(
                result = listOf(),
                responseMessages = ResponseMessages(e.message, e.message),
                responseType = e.resType,
            )
        }
    }

    /**
     * Shared by create, update and changeActiveState; the error message fills both
     * ResponseMessages arguments.
     */
    fun toErrorResponse(e: StandardError): CouponsResponse {
        return CouponsResponse(
            responseMessages = ResponseMessages(e.message, e.message),
            responseType = e.resType,
        )
    }

    suspend fun updateCoupon(coupon: Coupon): CouponsResponse {
        return try {
            service.updateCoupon(coupon)
        } catch (e: StandardError) {
            toErrorResponse(e)
        }
    }

}
