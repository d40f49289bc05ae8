/*
 * Retrofit interface for the order endpoints: the filtered and paged order list, order detail,
 * status, waybill and AWB updates, and reading and updating a complaint. Every call is a suspend
 * function that returns a Retrofit Response, so an HTTP error status comes back as a value the
 * caller must check with isSuccessful, while network failures still throw.
 */
package app.api.service

import com.seldeno.android.api.models.ComplaintUpdateReqBody
import com.seldeno.android.models.BaseModel
import com.seldeno.android.models.OrderComplaint
import com.seldeno.android.models.OrderStatusUpdateReq
import com.seldeno.android.models.OrderStatusUpdateRes
import com.seldeno.android.models.OrdersModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.ArrayList

interface OrderApi {

    /**
     * Retrofit leaves out any query whose value is null, so a null filter is simply not sent. The
     * dates, the order time flag and the paging values are non-null and are always sent.
     */
    @GET("/tokoko/orders/{storeId}/filters")
    suspend fun getFilteredOrders(
        @Path("storeId") storeId: String,
        @Query("delivery_type") deliveryType: String?,
        @Query("start_date") startDate: Long,
        @Query("end_date") endDate: Long,
        @Query("order_status") orderStatus: String?,
        @Query("order_time") orderTime: Boolean,
        @Query("order_transaction_type") orderTransactionType: String?,
        @Query("phone_number") phoneNumber: String?,
        @Query("page") pageIndex: Int,
        @Query("number_of_records") numberOfRecords: Int
    ): Response<ArrayList<OrdersModel>>

    @GET("/tokoko/orders/{orderId}/complain")
    suspend fun getComplaint(@Path("orderId") orderId: String): Response<OrderComplaint>

    @PUT("/tokoko/orders/{orderId}/status")
    suspend fun updateOrderStatus(
        @Path("orderId") orderId: String,
        @Body request: OrderStatusUpdateReq
    ): Response<OrderStatusUpdateRes>

    /**
     * The PUT carries no body; both ids travel in the path.
     */
    @PUT("/tokoko/orders/{orderId}/waybill/{waybillId}")
    suspend fun updateWaybill(
        @Path("orderId") orderId: String,
        @Path("waybillId") waybillId: String,
    ): Response<Unit>

    // Retrofit rejects replace blocks in the query string, so the AWB value is sent as a query parameter
    @PUT("tokoko/orders/{orderId}/awb")
    suspend fun updateAwb(
        @Path("orderId") orderId: String,
        @Query("awb") awbValue: String,
    ): Response<BaseModel>

    /**
     * The updated complaint is returned in the response body.
     */
    @PUT("/tokoko/orders/{orderId}/complain/status")
    suspend fun updateComplaintStatus(
        @Path("orderId") orderId: String,
        @Body complaintUpdateReqBody: ComplaintUpdateReqBody
    ): Response<OrderComplaint>

    @GET("/tokoko/orders/details/{orderId}")
    suspend fun getOrderDetail(
        @Path("orderId") orderId: String,
    ): Response<OrdersModel>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the paths starting with a slash replace that path.
     */
    @GET("tokoko/orders/active-orders-with-complains/{storeId}")
    suspend fun getActiveOrdersWithComplaints(
        @Path("storeId") storeId: String,
    ): Response<ArrayList<OrdersModel>>

}
