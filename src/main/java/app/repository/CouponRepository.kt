/*
 * Gives coupon create, delete, list and update operations over a CouponService. Each call is
 * wrapped in callApi, and the result is unwrapped so that Success returns the payload and Failure
 * rethrows the carried error. Coupons go to the service unchanged, with no request mapping step.
 */
package app.repository

import app.api.model.ApiResult
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponsListResponse
import com.seldeno.android.models.CouponsResponse
import app.api.service.CouponListContinuation
import app.api.service.CouponService
import app.api.service.createCoupon
import app.api.service.deleteCoupon
import app.api.service.UpdateCouponContinuation

class CouponRepository(private val service:CouponService) {

    suspend fun createCoupon(coupon: Coupon):CouponsResponse{
        return when (val result = service.callApi { service.createCoupon(coupon) }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun deleteCoupon(couponId:String):ApiStandardResponse{
        return when (val result = service.callApi { service.deleteCoupon(couponId) }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun getCouponsList(storeId: String, unitPrice:Boolean):CouponsListResponse{
        // The storeId and unitPrice flag pass unchanged into a fresh CouponListContinuation, and
        // the result of its invokeSuspend is what callApi wraps.
        return when (val result = service.callApi { CouponListContinuation(service, storeId, unitPrice).invokeSuspend() }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun updateCoupon(coupon: Coupon):CouponsResponse{
        // Update builds a new UpdateCouponContinuation for each call, while create and delete call
        // service functions directly. Both routes end in the same Success or Failure unwrapping.
        return when (val result = service.callApi { UpdateCouponContinuation(service, coupon).invokeSuspend() }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

}
