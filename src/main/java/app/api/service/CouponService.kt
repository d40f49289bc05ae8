package app.api.service

/**
 * The coupon calls: the call objects and extension functions reach the API through api.
 */
class CouponService(val api: CouponApi) : BaseService()
