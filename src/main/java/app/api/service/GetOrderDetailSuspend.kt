/*
 * Fetches the full details of one order by its order id.
 */
package app.api.service

suspend fun OrderService.getOrderDetail(orderId: String) = api.getOrderDetail(orderId)
