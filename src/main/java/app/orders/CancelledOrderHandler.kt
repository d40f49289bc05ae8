/*
 * On a true result with an order id already loaded, marks the screen cancelled and reloads that
 * order's details; otherwise it does nothing.
 */
package app.orders

import com.seldeno.android.ui.orders.OrderDetailScreen

internal class CancelledOrderHandler(private val screen: OrderDetailScreen) : Function1<Boolean, Unit> {

    override fun invoke(screenResult: Boolean) {
        val orderId = this.screen.orderDetailViewModel.orderDetail.value?.orderId
        if (orderId != null && screenResult) {
            this.screen.isCancelled = true
            this.screen.orderDetailViewModel.getOrderDetail(orderId)
        }
    }
}
