/*
 * Wraps ShipperOrderApi, which both the buyer-order continuation and the domestic-rate
 * continuation call.
 */
package app.api.service

class CreateBuyerOrderService(val api: ShipperOrderApi) : BaseService()
