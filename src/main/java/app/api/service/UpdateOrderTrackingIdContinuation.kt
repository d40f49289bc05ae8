/*
 * Sends the tracking id for the given order to api.updateAwb and returns its result.
 */
package app.api.service

suspend fun OrderService.updateOrderTrackingId(orderId: String, trackingId: String) =
    api.updateAwb(orderId, trackingId)
