/*
 * Implemented by both history fragments to open an order's detail screen.
 */
package app.orderhistory

interface OrderClickListener {
    fun openOrderDetail(orderId: String)
}
