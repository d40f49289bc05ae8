/*
 * Captures one order body and, when invoked, passes it to createBuyerOrder on the ShipperOrderApi
 * held by CreateBuyerOrderService.
 */
package app.api.service

import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderRequestBody

class CreateBuyerOrderContinuation(
    private val service: CreateBuyerOrderService,
    private val body: CreateBuyerOrderRequestBody
) {
    suspend operator fun invoke() = service.api.createBuyerOrder(body)
}
