/*
 * Forwards an order id and a waybill id to one updateWaybill suspend call.
 */
package app.api.service

class UpdateWayBillContinuation(private val service: OrderService, private val orderId: String, private val wayBillId: String) {
    suspend fun invokeSuspend() = service.api.updateWaybill(orderId, wayBillId)
}
