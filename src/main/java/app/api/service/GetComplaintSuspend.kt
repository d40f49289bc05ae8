/*
 * Fetches the complaint attached to one order, looked up by order id.
 */
package app.api.service

suspend fun OrderService.getComplaint(orderId: String) = api.getComplaint(orderId)
