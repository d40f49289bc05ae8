/*
 * Wraps calls to an invoice repository and a vendor repository so that failures come back as
 * response objects instead of exceptions. Both repositories are injected by Koin. Each method
 * forwards its arguments unchanged and returns the repository's result on success. On failure it
 * builds an error response of the same type, usually with result false or an ERROR response type.
 * The catch scope varies: some methods catch any Exception, while others catch only StandardError
 * and let other exceptions reach the caller.
 */
package invoice.usecase

import app.invoice.body.PaymentCheckoutRequestBody
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody
import com.seldeno.android.ui.invoice.model.InvoiceAnalyticsResponse
import com.seldeno.android.ui.invoice.model.InvoiceDetailResponse
import com.seldeno.android.ui.invoice.model.InvoiceListResponse
import com.seldeno.android.ui.invoice.model.InvoiceSaveRequest
import com.seldeno.android.ui.invoice.model.InvoiceSearchCustomerResponse
import com.seldeno.android.ui.invoice.model.InvoiceSearchProductResponse
import com.seldeno.android.ui.invoice.model.InvoiceSearchVendorResponse
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import com.seldeno.android.ui.invoice.model.PartialPaymentRequest
import com.seldeno.android.ui.invoice.model.PaymentCheckoutResponse
import com.seldeno.android.ui.invoice.model.PaymentStatusResponse
import invoice3.InvoiceRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vendor.VendorRepository

class InvoiceUseCase : KoinComponent {
    /**
     * Koin resolves this lazily on first access, so the InvoiceRepository definition only has to
     * exist by the first method call, not when this class is constructed.
     */
    private val apiService: InvoiceRepository by inject()
    /**
     * Only getSearchVendor and updateVendorBankAccount use this, and they read the field directly
     * rather than through a getter.
     */
    private val vendorService: VendorRepository by inject()

    suspend fun getAllInvoice(
        statusArray: ArrayList<String>?, searchQuery: String?, page: Int, pageSize: Int,
        invoicePayable: Boolean, paymentType: String?
    ): InvoiceListResponse {
        // Any exception becomes a list response with result false and the literal "ERROR", the
        // same string as ResponseType.ERROR.name used elsewhere; the exception message is dropped.
        return try {
            getApiService().getAllInvoice(statusArray, searchQuery, page, pageSize, invoicePayable, paymentType)
        } catch (e: Exception) {
            InvoiceListResponse(false, "ERROR")
        }
    }

    suspend fun getInvoiceDetails(invoiceId: String): InvoiceDetailResponse {
        // Only StandardError is caught, and its resType is passed through to the caller; any other
        // exception propagates out of this suspend call.
        return try {
            getApiService().getInvoiceDetail(invoiceId)
        } catch (e: StandardError) {
            InvoiceDetailResponse(false, e.resType)
        }
    }

    /**
     * Java callers see this getter as invoiceRepository(), while Kotlin callers use
     * getApiService(); every invoice-side method below reaches the repository through it.
     */
    @JvmName("invoiceRepository")
    fun getApiService(): InvoiceRepository {
        return apiService
    }

    suspend fun getKycStatusViaJanus(actorId: String): JanusKycStatusResponse? {
        // A null return means the call threw, and the cause is discarded.
        return try {
            getApiService().getKycStatusViaJanus(actorId)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getInvoiceAnalytics(
        startDate: String,
        endDate: String,
        frequency: Boolean
    ): InvoiceAnalyticsResponse {
        // On failure the data slot is null and the type is ERROR, so callers must check the result
        // flag before reading analytics data.
        return try {
            getApiService().getInvoiceAnalytics(startDate, endDate, frequency)
        } catch (e: Exception) {
            InvoiceAnalyticsResponse(false, null, ResponseType.ERROR.name)
        }
    }

    suspend fun getCustomerSearchResult(
        query: String,
        page: Int, sort: String,
        sortBy: String, limit: Int, type: String
    ): InvoiceSearchCustomerResponse {
        // The StandardError clause is listed first so that its resType and message survive; any
        // other exception falls to the generic clause and is typed ERROR, with an empty string if
        // its message is null.
        return try {
            getApiService().getSearchCustomer(query, page, sort, sortBy, limit, type)
        } catch (e: StandardError) {
            InvoiceSearchCustomerResponse(
                responseType = e.resType,
                responseMessages = ResponseMessages(e.message, e.message)
            )
        } catch (e: Exception) {
            InvoiceSearchCustomerResponse(
                responseType = ResponseType.ERROR.name, responseMessages = ResponseMessages(
                    e.message ?: "", e.message ?: ""
                )
            )
        }
    }

    suspend fun getSearchVendor(query: String, sort: String): InvoiceSearchVendorResponse {
        // This search goes to the vendor repository, but the error shape matches the customer
        // search: ERROR type and the message, or an empty string, in both message slots.
        return try {
            vendorService.getSearchVendor(query, sort)
        } catch (e: Exception) {
            InvoiceSearchVendorResponse(
                responseType = ResponseType.ERROR.name, responseMessages = ResponseMessages(
                    e.message ?: "", e.message ?: ""
                )
            )
        }
    }

    suspend fun getProductSearchResult(
        page: Int,
        limit: Int,
        query: String, state: String
    ): InvoiceSearchProductResponse {
        // Only StandardError is converted, so other failures reach the caller as exceptions.
        return try {
            getApiService().getSearchProduct(page, limit, query, state)
        } catch (e: StandardError) {
            InvoiceSearchProductResponse(
                responseType = e.resType,
                responseMessages = ResponseMessages(e.message, e.message)
            )
        }
    }

    suspend fun saveInvoice(
        apiBody: InvoiceSaveRequest
    ): ApiWrapper<String> {
        // On StandardError the wrapper has result false, the error's resType, null data and the
        // error message.
        return try {
            getApiService().saveInvoice(
                apiBody
            )
        } catch (e: StandardError) {
            ApiWrapper(false, e.resType, null, e.message)
        }

    }

    suspend fun updateVendorBankAccount(
        vendorId: String,
        body: AddBankAccountBody
    ): ApiStandardResponse {
        // Any exception maps to ERROR, and the same message, or an empty string, fills both
        // responseMessages slots and the message field.
        return try {
            vendorService.updateVendorBankAccount(vendorId, body)
        } catch (e: Exception) {
            ApiStandardResponse(responseType = ResponseType.ERROR.name, responseMessages = ResponseMessages(
                e.message ?: "", e.message ?: ""), message = e.message ?: "")
        }
    }

    suspend fun invoicePaymentCheckout(
        invoiceId: String,
        actorId: String?,
        body: PaymentCheckoutRequestBody
    ): ApiWrapper<PaymentCheckoutResponse> {
        // actorId may be null and is forwarded as is; any exception yields a wrapper with result
        // false, ERROR type and the raw, possibly null, message.
        return try {
            getApiService().invoicePaymentCheckout(invoiceId, actorId, body)
        } catch (e: Exception) {
            ApiWrapper(result = false, responseType = ResponseType.ERROR.name, message = e.message)
        }
    }

    suspend fun getInvoicePaymentStatus(
        invoiceId: String,
        transactionId: String
    ): ApiWrapper<PaymentStatusResponse> {
        // Uses the same failure shape as the checkout call, so callers can handle both wrappers
        // the same way.
        return try {
            getApiService().getInvoicePaymentStatus(invoiceId, transactionId)
        } catch (e: Exception) {
            ApiWrapper(result = false, responseType = ResponseType.ERROR.name, message = e.message)
        }
    }

    suspend fun cancelInvoice(invoiceId: String): ApiStandardResponse {
        // Only StandardError is caught; its message fills both slots of ResponseMessages and its
        // resType becomes the response type.
        return try {
            getApiService().cancelInvoice(invoiceId)
        } catch (e: StandardError) {
            ApiStandardResponse(
                responseType = e.resType,
                responseMessages = ResponseMessages(e.message, e.message)
            )
        }
    }

    suspend fun deleteDraft(invoiceId: String): ApiStandardResponse {
        // Uses the same StandardError-only conversion as cancelInvoice, so any other exception
        // propagates.
        return try {
            getApiService().deleteDraft(invoiceId)
        } catch (e: StandardError) {
            ApiStandardResponse( responseMessages = ResponseMessages(e.message, e.message),
                responseType = e.resType)
        }

    }

    suspend fun addPartialPayment(
        body: PartialPaymentRequest
    ): ApiStandardResponse {
        return try {
            // The partial-payment methods all use this same StandardError-only mapping, with the
            // message duplicated into both slots.
            getApiService().addPartialPayment(body)
        } catch (e: StandardError) {
            ApiStandardResponse(responseMessages = ResponseMessages(e.message, e.message), responseType = e.resType)
        }
    }

    suspend fun editPartialPayment(
        internalId: String, body: PartialPaymentRequest
    ): ApiStandardResponse {
        return try {
            // internalId is forwarded beside the body, which uses the same request type as
            // addPartialPayment.
            getApiService().editPartialPayment(internalId, body)
        } catch (e: StandardError) {
            ApiStandardResponse(responseMessages = ResponseMessages(e.message, e.message), responseType = e.resType)
        }
    }

    suspend fun deletePartialPayment(
        invoiceId: String,
        internalId: String
    ): ApiStandardResponse {
        return try {
            // Both identifiers pass straight to the repository, and only StandardError becomes a
            // response.
            getApiService().deletePartialPayment(invoiceId, internalId)
        } catch (e: StandardError) {
            ApiStandardResponse(responseMessages = ResponseMessages(e.message, e.message),
                responseType = e.resType)
        }
    }

    suspend fun editDraft(internalId: String, body: InvoiceSaveRequest): ApiStandardResponse {
        return try {
            // Takes the same InvoiceSaveRequest as saveInvoice but returns an ApiStandardResponse,
            // so a failure here carries resType and messages rather than a result flag.
            getApiService().editDraft(internalId, body)
        } catch (e: StandardError) {
            ApiStandardResponse(responseMessages = ResponseMessages(e.message, e.message), responseType = e.resType)
        }
    }
}
