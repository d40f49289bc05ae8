/*
 * Exposes OrderService's order and complaint operations as suspend functions that return the
 * payload directly. Every method passes a block to the imported callApi extension and matches the
 * ApiResult it returns. Success hands back result.data, and Failure throws result.error, so any
 * failure reaches the caller as an exception rather than a value. The repository keeps no state of
 * its own: the service passed in is its only dependency, and its methods can be called in any
 * order.
 */
package app.repository

import app.api.model.ApiResult
import app.api.service.OrderService
import app.api.service.UpdateWayBillContinuation
import app.api.service.callApi
import app.api.service.getComplainsListByStoreId
import app.api.service.getComplaint
import app.api.service.getOrderDetail
import app.api.service.getOrderList
import app.api.service.updateComplaintStatus
import app.api.service.updateOrderStatus
import app.api.service.updateOrderTrackingId
import com.seldeno.android.api.models.ComplaintUpdateReqBody
import com.seldeno.android.models.BaseModel
import com.seldeno.android.models.OrderComplaint
import com.seldeno.android.models.OrderStatusUpdateReq
import com.seldeno.android.models.OrderStatusUpdateRes
import com.seldeno.android.models.OrdersModel
import org.json.JSONException

class OrderRepository(val service: OrderService) {

    @Throws(JSONException::class)
    suspend fun getComplainListByStoreId(store_id: String): ArrayList<OrdersModel> {
        return when (val result = this.service.callApi(
            block = { service.getComplainsListByStoreId(store_id) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun getComplaint(order_id: String): OrderComplaint {
        return when (val result = this.service.callApi(
            block = { service.getComplaint(order_id) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun getOrderDetail(orderId: String): OrdersModel {
        return when (val result = this.service.callApi(
            block = { service.getOrderDetail(orderId) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun getOrderList(
        store_id: String,
        status: String?,
        fromDate: Long,
        toDate: Long,
        search: String?,
        descending: Boolean,
        courierCode: String?,
        paymentType: String?,
        page_no: Int,
        limit: Int
    ): ArrayList<OrdersModel> {

        // All ten arguments go to service.getOrderList unchanged and in the same order. Nullable
        // filters such as status, search, courierCode and paymentType stay null instead of being
        // replaced by defaults, and page_no 2 with limit 20 is passed on exactly as 2 and 20.
        return when (val result = this.service.callApi(
            block = { service.getOrderList(store_id,  status,  fromDate,  toDate,
                search,  descending,  courierCode,  paymentType,  page_no,  limit) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun updateComplaintStatus(
        complaintId: String,
        complaint_updates: ComplaintUpdateReqBody
    ): OrderComplaint {
        return when (val result = this.service.callApi(
            block = { service.updateComplaintStatus(complaintId, complaint_updates) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun updateOrderStatus(
        order_id: String,
        orderStatus: OrderStatusUpdateReq
    ): OrderStatusUpdateRes {
        return when (val result = this.service.callApi(
            block = { service.updateOrderStatus(order_id, orderStatus) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun updateOrderTrackingId(order_id: String, tracking_id: String): BaseModel {
        return when (val result = this.service.callApi(
            block = { service.updateOrderTrackingId(order_id, tracking_id) }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * No return type is declared, so the function returns Unit, and on Success result.data is
     * returned as that Unit value. Unlike the other methods, the block builds an
     * UpdateWayBillContinuation and calls invokeSuspend on it directly instead of calling a
     * service extension.
     */
    @Throws(JSONException::class)
    suspend fun updateWayBillId(order_id: String, way_bill_id: String) {
        return when (val result = this.service.callApi(
            block = { UpdateWayBillContinuation(service, order_id, way_bill_id).invokeSuspend() }
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }
}
