/*
 * Forwards a store id and an active flag to one getCoupons suspend call.
 */
package app.api.service

class CouponListContinuation(private val service: CouponService, private val storeId: String, private val active: Boolean) {
    suspend fun invokeSuspend() = service.api.getCoupons(storeId, active)
}
