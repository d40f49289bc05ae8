/*
 * Forwards the order id and status request to api.updateOrderStatus and returns its result.
 */
package app.api.service

import com.seldeno.android.models.OrderStatusUpdateReq

suspend fun OrderService.updateOrderStatus(orderId: String, orderStatusUpdateReq: OrderStatusUpdateReq) =
    api.updateOrderStatus(orderId, orderStatusUpdateReq)
