/*
 * Declares the Retrofit endpoints for invoices. These cover listing, detail, draft save, update
 * and delete, cancel, analytics, partial payments, customer and product search, and payment
 * checkout and status. Each is a suspend call returning Response, so HTTP error codes arrive as an
 * unsuccessful response rather than an exception, while network failures throw. Paths are relative
 * to the base URL of the Retrofit instance that creates this interface.
 */
package invoice2

import app.invoice.body.PaymentCheckoutRequestBody
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.invoice.model.InvoiceAnalyticsResponse
import com.seldeno.android.ui.invoice.model.InvoiceDetailResponse
import com.seldeno.android.ui.invoice.model.InvoiceListResponse
import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest
import com.seldeno.android.ui.invoice.model.InvoiceSearchCustomerResponse
import com.seldeno.android.ui.invoice.model.InvoiceSearchProductResponse
import com.seldeno.android.ui.invoice.model.PartialPaymentRequest
import com.seldeno.android.ui.invoice.model.PaymentCheckoutResponse
import com.seldeno.android.ui.invoice.model.PaymentStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.ArrayList

interface InvoiceApi {

    /**
     * Retrofit repeats the status parameter once per list element, and drops any nullable query
     * whose value is null. pageNo and pageSize are always sent.
     */
    @GET("b2b/invoice/api/v1/supplier/list")
    suspend fun listSuppliers(
        @Query("status") status: ArrayList<String>?,
        @Query("query") query: String?,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("billingDateStart") billingDateStart: String?,
        @Query("billingDateEnd") billingDateEnd: String?,
        @Query("dueDateStart") dueDateStart: String?,
        @Query("dueDateEnd") dueDateEnd: String?,
        @Query("invoicePayable") invoicePayable: Boolean,
        @Query("paymentType") paymentType: String?,
    ): Response<InvoiceListResponse>

    /**
     * Shares the v2 payment path with checkoutPayment; feature names which product area the
     * payment belongs to.
     */
    @GET("tokoko/api/v2/payment/status")
    suspend fun getPaymentStatus(
        @Query("paymentId") paymentId: String,
        @Query("feature") feature: String
    ): Response<ApiWrapper<PaymentStatusResponse>>

    /**
     * The id is placed in the path, so it must not contain characters that would change the URL
     * segment.
     */
    @GET("b2b/invoice/api/v1/{invoiceId}")
    suspend fun getInvoiceDetail(
        @Path("invoiceId") invoiceId: String
    ): Response<InvoiceDetailResponse>

    /**
     * The wrapped String in the response is the only data returned for the created invoice.
     */
    @POST("b2b/invoice/api/v1")
    suspend fun createInvoice(
        @Body request: InvoiceSaveRequest
    ): Response<ApiWrapper<String>>

    /**
     * Sends the same request body as createInvoice, but to an existing draft's id.
     */
    @PUT("b2b/invoice/api/v1/draft/{draftId}")
    suspend fun updateDraft(
        @Path("draftId") draftId: String,
        @Body request: InvoiceSaveRequest
    ): Response<ApiStandardResponse>

    /**
     * Removes a draft by id; the answer is a standard response with no invoice data.
     */
    @DELETE("b2b/invoice/api/v1/draft/{draftId}")
    suspend fun deleteDraft(
        @Path("draftId") draftId: String
    ): Response<ApiStandardResponse>

    /**
     * Cancelling uses PUT on the invoice's cancel path and sends no body.
     */
    @PUT("b2b/invoice/api/v1/inv/{invoiceId}/cancel")
    suspend fun cancelInvoice(
        @Path("invoiceId") invoiceId: String
    ): Response<ApiStandardResponse>

    /**
     * Each with* flag asks for one section of the summary; null date bounds are left out of the
     * query.
     */
    @GET("b2b/invoice/api/v1/analytics/summary")
    suspend fun getInvoiceAnalytics(
        @Query("startDateTime") startDateTime: String?,
        @Query("endDateTime") endDateTime: String?,
        @Query("withSalesData") withSalesData: Boolean,
        @Query("withMoneyReceivedData") withMoneyReceivedData: Boolean,
        @Query("withDulyPaidData") withDulyPaidData: Boolean,
        @Query("withPaymentMethodData") withPaymentMethodData: Boolean,
        @Query("invoicePayable") invoicePayable: Boolean
    ): Response<InvoiceAnalyticsResponse>

    /**
     * createPayment and updatePayment share PartialPaymentRequest, differing only in method and in
     * the path id.
     */
    @POST("b2b/invoice/api/v1/payment")
    suspend fun createPayment(
        @Body request: PartialPaymentRequest
    ): Response<ApiStandardResponse>

    @PUT("b2b/invoice/api/v1/payment/{paymentId}")
    suspend fun updatePayment(
        @Path("paymentId") id: String,
        @Body request: PartialPaymentRequest
    ): Response<ApiStandardResponse>

    /**
     * Deleting a payment also needs the invoice id as a query parameter.
     */
    @DELETE("b2b/invoice/api/v1/payment/{paymentId}")
    suspend fun deletePayment(
        @Path("paymentId") paymentId: String,
        @Query("invoiceId") invoiceId: String
    ): Response<ApiStandardResponse>

    /**
     * The search text is sent under the query name "name", and storeId is a path segment here.
     */
    @GET("tokoko/search/searchCustomer/{storeId}")
    suspend fun searchCustomers(
        @Path("storeId") storeId: String,
        @Query("limit") limit: Int,
        @Query("name") query: String,
        @Query("orderBy") orderBy: String,
        @Query("page") page: Int,
        @Query("sortBy") sortBy: String
    ): Response<InvoiceSearchCustomerResponse>

    /**
     * Unlike searchCustomers, storeId is a query parameter, and the search text goes under
     * "pattern".
     */
    @GET("tokoko/search")
    suspend fun searchProducts(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("storeId") storeId: String,
        @Query("pattern") query: String
    ): Response<InvoiceSearchProductResponse>

    /**
     * paymentId and feature travel as query parameters beside the JSON body, matching the pair
     * getPaymentStatus takes.
     */
    @POST("tokoko/api/v2/payment/checkout")
    suspend fun checkoutPayment(
        @Query("paymentId") paymentId: String,
        @Query("feature") feature: String,
        @Body body: PaymentCheckoutRequestBody
    ): Response<ApiWrapper<PaymentCheckoutResponse>>

}
