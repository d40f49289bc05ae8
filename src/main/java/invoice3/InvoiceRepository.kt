/*
 * Runs each invoice-related remote operation through InvoiceService and returns its typed payload.
 * Each suspend method builds a continuation object from its arguments and passes it to
 * invoiceService.callApi, then unwraps the ApiResult it gets back. A Success gives back its data,
 * and a Failure rethrows its error, so callers receive either the payload or an exception, never
 * an ApiResult. The class has no state of its own beyond the injected service, so its methods can
 * be called in any order and at the same time.
 */
package invoice3

import app.api.model.ApiResult
import app.invoice.body.PaymentCheckoutRequestBody
import app.invoice.service.AddPartialPaymentContinuation
import app.invoice.service.CancelInvoiceContinuation
import app.invoice.service.DeleteDraftContinuation
import app.invoice.service.DeletePartialPaymentContinuation
import app.invoice.service.EditDraftContinuation
import app.invoice.service.EditPartialPaymentContinuation
import app.invoice.service.GetAllInvoiceContinuation
import app.invoice.service.GetCustomerSearchListContinuation
import app.invoice.service.GetInvoiceAnalyticsContinuation
import app.invoice.service.GetInvoiceDetailsContinuation
import app.invoice.service.GetInvoicePaymentStatusContinuation
import app.invoice.service.GetKycStatusViaJanusContinuation
import app.invoice.service.GetProductSearchContinuation
import app.invoice.service.InvoicePaymentCheckoutContinuation
import app.invoice.service.InvoiceService
import app.invoice.service.SaveInvoiceContinuation
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.invoice.model.InvoiceAnalyticsResponse
import com.seldeno.android.ui.invoice.model.InvoiceDetailResponse
import com.seldeno.android.ui.invoice.model.InvoiceListResponse
import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest
import com.seldeno.android.ui.invoice.model.InvoiceSearchCustomerResponse
import com.seldeno.android.ui.invoice.model.InvoiceSearchProductResponse
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import com.seldeno.android.ui.invoice.model.PartialPaymentRequest
import com.seldeno.android.ui.invoice.model.PaymentCheckoutResponse
import com.seldeno.android.ui.invoice.model.PaymentStatusResponse

/**
 * Every continuation is built with the same invoiceService that later runs it through callApi, so
 * each continuation carries a reference to the service that executes it.
 */
class InvoiceRepository(private val invoiceService: InvoiceService) {



    /**
     * All six filter and paging arguments are forwarded unchanged by name. The nullable status,
     * query and sort stay null, because no defaults are filled in here.
     */
    suspend fun getAllInvoice(
        status: ArrayList<String>?,
        query: String?,
        page: Int,
        pageSize: Int,
        includeAll: Boolean,
        sort: String?
    ): InvoiceListResponse {

        // The when is an expression with no else branch, so it compiles only because Success and
        // Failure cover every ApiResult. The Failure branch throws, which gives it type Nothing,
        // so the whole expression takes the type of the Success data. Adding another ApiResult
        // subtype breaks every method in this class until a branch for it is added.
        return when (val result =
            invoiceService.callApi(
                GetAllInvoiceContinuation(
                    invoiceService = invoiceService,
                    status = status,
                    query = query,
                    page = page,
                    pageSize = pageSize,
                    includeAll = includeAll,
                    sort = sort
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Same unwrap pattern as getAllInvoice. If invoiceId is an empty string, it is still passed
     * along, because nothing is validated here.
     */
    suspend fun getInvoiceDetail(invoiceId: String): InvoiceDetailResponse {
        return when (val result =
            invoiceService.callApi(
                GetInvoiceDetailsContinuation(
                    invoiceService = invoiceService,
                    invoiceId = invoiceId
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Returns the ApiWrapper<String> itself, not the value inside it, so the caller must unwrap
     * it.
     */
    suspend fun saveInvoice(body: InvoiceSaveRequest): ApiWrapper<String> {
        return when (val result =
            invoiceService.callApi(
                SaveInvoiceContinuation(
                    invoiceService = invoiceService,
                    body = body
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * sortBy and sortOrder must be non-null. The query and status filters may be null and are
     * passed on as null.
     */
    suspend fun getSearchCustomer(
        query: String?,
        limit: Int,
        sortBy: String,
        sortOrder: String,
        offset: Int,
        status: String?
    ): InvoiceSearchCustomerResponse {
        return when (val result =
            invoiceService.callApi(
                GetCustomerSearchListContinuation(
                    invoiceService = invoiceService,
                    query = query,
                    limit = limit,
                    sortBy = sortBy,
                    sortOrder = sortOrder,
                    offset = offset,
                    status = status
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Unlike the customer search, query is non-null here, and paging uses page and pageSize
     * instead of limit and offset.
     */
    suspend fun getSearchProduct(
        page: Int,
        pageSize: Int,
        query: String,
        status: String?
    ): InvoiceSearchProductResponse {
        return when (val result =
            invoiceService.callApi(
                GetProductSearchContinuation(
                    invoiceService = invoiceService,
                    page = page,
                    pageSize = pageSize,
                    query = query,
                    status = status
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * The date strings are not parsed or checked here. They reach the continuation exactly as the
     * caller gives them.
     */
    suspend fun getInvoiceAnalytics(
        startDate: String,
        endDate: String,
        legacy: Boolean
    ): InvoiceAnalyticsResponse {
        return when (val result =
            invoiceService.callApi(
                GetInvoiceAnalyticsContinuation(
                    invoiceService = invoiceService,
                    startDate = startDate,
                    endDate = endDate,
                    legacy = legacy
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Arguments are passed by position, so their order must match the continuation's constructor.
     * Like saveInvoice, this returns the whole ApiWrapper rather than its payload.
     */
    suspend fun invoicePaymentCheckout(
        invoiceId: String,
        mock: String?,
        body: PaymentCheckoutRequestBody
    ): ApiWrapper<PaymentCheckoutResponse> {
        return when (val result =
            invoiceService.callApi(
                InvoicePaymentCheckoutContinuation(
                    invoiceService,
                    invoiceId,
                    mock,
                    body
                )
            )
        ) {
            is ApiResult.Failure -> throw  result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * txnId and invoiceId are both String and passed by position. Swapping them would still
     * compile and would send each value in the other's place.
     */
    suspend fun getInvoicePaymentStatus(
        txnId: String,
        invoiceId: String,
    ): ApiWrapper<PaymentStatusResponse> {
        return when (val result =
            invoiceService.callApi(
                GetInvoicePaymentStatusContinuation(
                    invoiceService,
                    txnId,
                    invoiceId
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * A single id goes in, and the unwrapped JanusKycStatusResponse comes out. Failures are
     * rethrown like everywhere else in this class.
     */
    suspend fun getKycStatusViaJanus(
        kycUserId: String
    ): JanusKycStatusResponse {
        return when (val result =
            invoiceService.callApi(
                GetKycStatusViaJanusContinuation(
                    invoiceService,
                    kycUserId
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Takes only the request body, with no separate invoice id. This differs from
     * editPartialPayment, which takes the invoice id as its own argument.
     */
    suspend fun addPartialPayment(
        body: PartialPaymentRequest
    ): ApiStandardResponse {
        return when (val result =
            invoiceService.callApi(
                AddPartialPaymentContinuation(
                    invoiceService,
                    body
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Both ids are String and passed by position. The compiler cannot catch them being given in
     * the wrong order, so keep the order aligned with DeletePartialPaymentContinuation.
     */
    suspend fun deletePartialPayment(
        invoiceId: String,
        paymentId: String
    ): ApiStandardResponse {
        return when (val result =
            invoiceService.callApi(
                DeletePartialPaymentContinuation(
                    invoiceService,
                    invoiceId,
                    paymentId
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }

    }

    /**
     * Uses the same PartialPaymentRequest type as addPartialPayment, but also needs invoiceId as a
     * separate first argument.
     */
    suspend fun editPartialPayment(
        invoiceId: String,
        body: PartialPaymentRequest
    ): ApiStandardResponse {
        return when (val result =
            invoiceService.callApi(
                EditPartialPaymentContinuation(
                    invoiceService,
                    invoiceId,
                    body
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Only the draft id is sent. The ApiStandardResponse is returned as is, so the caller must
     * read the response itself.
     */
    suspend fun deleteDraft(
        draftId: String
    ): ApiStandardResponse {
        return when (val result =
            invoiceService.callApi(
                DeleteDraftContinuation(
                    invoiceService,
                    draftId
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Same shape as deleteDraft. A Failure reaches the caller as the thrown error, not as a value
     * in the return.
     */
    suspend fun cancelInvoice(
        invoiceId: String
    ): ApiStandardResponse {
        return when (val result =
            invoiceService.callApi(
                CancelInvoiceContinuation(
                    invoiceService,
                    invoiceId
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }

    /**
     * Reuses InvoiceSaveRequest from saveInvoice, but it returns ApiStandardResponse instead of
     * ApiWrapper<String>. Callers switching between saving and editing a draft must therefore
     * handle two different result types.
     */
    suspend fun editDraft(
        invoiceId: String,
        body: InvoiceSaveRequest
    ): ApiStandardResponse {
        return when (val result =
            invoiceService.callApi(
                EditDraftContinuation(
                    invoiceService,
                    invoiceId,
                    body
                )
            )
        ) {
            is ApiResult.Failure -> throw result.error
            is ApiResult.Success -> result.data
        }
    }
}
