/*
 * Wraps the Koin-supplied OrderRepository so that each suspend call forwards its arguments and
 * turns any Exception into a fallback value instead of throwing. Reads fall back to an empty list
 * or a default-constructed model. Complaint updates return the exception message with an "ERROR"
 * status. Order status results become an OrderStatusUpdateResponse carrying success, error and
 * token-expiry flags.
 */
package app.orders

import app.repository.OrderRepository
import com.seldeno.android.api.exceptions.TokenExpireException
import com.seldeno.android.api.models.ComplaintUpdateReqBody
import com.seldeno.android.models.BaseModel
import com.seldeno.android.models.OrderComplaint
import com.seldeno.android.models.OrderStatusUpdateReq
import com.seldeno.android.models.OrderStatusUpdateResponse
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.ResponseMessages
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OrderUseCase : KoinComponent {

    /**
     * Resolved on first use rather than at construction, so the Koin definition must exist before
     * the first call, not before this object is created.
     */
    private val orderService: OrderRepository by lazy { get() }

    suspend fun getComplainListByStoreId(storeId: String): ArrayList<OrdersModel> {
        return try {
            orderService.getComplainListByStoreId(storeId)
        } catch (e: Exception) {
            // An empty list stands for both "no results" and "request failed", so callers cannot
            // tell the two apart.
            ArrayList()
        }
    }

    suspend fun getComplaint(complaintId: String): OrderComplaint {
        return try {
            orderService.getComplaint(complaintId)
        } catch (e: Exception) {
            OrderComplaint()
        }
    }

    suspend fun getOrderDetail(orderId: String): OrdersModel {
        return try {
            orderService.getOrderDetail(orderId)
        } catch (e: Exception) {
            OrdersModel()
        }
    }

    suspend fun getOrderList(
        farmId: String,
        search: String?,
        startDate: Long,
        endDate: Long,
        status: String?,
        isCod: Boolean,
        filterBy: String?,
        sortBy: String?,
        pageNumber: Int,
        pageSize: Int,
    ): ArrayList<OrdersModel> {
        return try {
            orderService.getOrderList(farmId, search, startDate, endDate, status, isCod, filterBy, sortBy, pageNumber, pageSize)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    suspend fun updateComplaintStatus(
        complaintId: String,
        status: String,
        imageUrls: ArrayList<String>?,
        description: String?,
        note: String?,
    ): OrderComplaint {
        return try {
            orderService.updateComplaintStatus(
                complaintId,
                ComplaintUpdateReqBody(
                    imageUrls,
                    description,
                    note,
                    status,
                )
            )
        } catch (e: Exception) {
            // If the exception has no message, toString() on null puts the literal text "null" in
            // both message fields.
            OrderComplaint(
                responseMessages = ResponseMessages(e.message.toString(), e.message.toString()),
                responseStatus = "ERROR",
            )
        }
    }

    suspend fun updateOrderStatus(orderId: String, status: String, failReason: String): OrderStatusUpdateResponse {
        return try {
            val updateOrderStatusBody = orderService.updateOrderStatus(orderId, OrderStatusUpdateReq(status, failReason))
            // A call that returns normally can still count as failure. A returned status of
            // "DELIVERY_FAILED" or "FAILED" gives success=false with a fixed message, while any
            // other status, such as "DELIVERED", gives success=true.
            if (updateOrderStatusBody.status in arrayOf("DELIVERY_FAILED", "FAILED")) {
                OrderStatusUpdateResponse(
                    errorStatus = true,
                    success = false,
                ).apply {
                    message = "Perubahan status pesanan gagal."
                }
            } else {
                OrderStatusUpdateResponse(
                    errorStatus = false,
                    success = true,
                )
            }
        } catch (e: Exception) {
            // Token expiry gets its own flag and no message, so callers can handle it apart from
            // other errors.
            if (e is TokenExpireException) {
                OrderStatusUpdateResponse(
                    errorStatus = true,
                    success = false,
                    tokenExpire = true
                )
            } else {
                OrderStatusUpdateResponse(
                    errorStatus = true,
                    success = false,
                    message = e.message ?: "",
                )
            }
        }
    }

    suspend fun updateOrderTrackingId(orderId: String, trackingCode: String): BaseModel {
        return try {
            return orderService.updateOrderTrackingId(orderId, trackingCode)
        } catch (e: Exception) {
            // Failure yields a default BaseModel rather than an error value.
            BaseModel()
        }
    }

}
