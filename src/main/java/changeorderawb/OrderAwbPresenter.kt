package changeorderawb

import app.repository.OrderRepository
import kotlin.coroutines.cancellation.CancellationException

/** Sends a new waybill (AWB) for an order whose courier pickup expired. */
class OrderAwbPresenter(private val repository: OrderRepository) {
    /** True when the server took the new waybill; any failure gives false. */
    suspend fun changeWaybill(orderId: String, waybillId: String): Boolean =
        try {
            repository.updateWayBillId(orderId, waybillId)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
}
