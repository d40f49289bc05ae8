/*
 * Gives suspend access to vendor operations: adding, searching, updating a bank account and
 * validating. Each method wraps the VendorService and its arguments in a continuation object and
 * runs it through callApi with false as the first argument. It then unwraps the ApiResult,
 * returning the data on Success and throwing the carried error on Failure. Callers therefore get
 * plain values and must catch exceptions rather than inspect a result type.
 */
package vendor

import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.ui.invoice.model.InvoiceSearchVendorResponse
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.model.VendorValidateResponse
import vendor.service.AddVendorsContinuation
import vendor.service.UpdateVendorBankContinuation
import vendor.service.ValidateVendorContinuation
import vendor.service.VendorSearchListContinuation
import vendor.service.VendorService
import app.api.model.ApiResult
import app.api.service.callApi
import org.json.JSONException

class VendorRepository(private val vendorService: VendorService) {

    @Throws(JSONException::class)
    suspend fun addVendors(orgId: String, vendors: List<InvoiceVendor>): ApiWrapper<List<InvoiceVendor>> {
        return when (val result = vendorService.callApi(false, AddVendorsContinuation(vendorService, orgId, vendors))) {
            is ApiResult.Success -> {
                result.data
            }
            is ApiResult.Failure -> {
                throw result.error
            }
        }
    }

    @Throws(JSONException::class)
    suspend fun getSearchVendor(orgId: String, query: String): InvoiceSearchVendorResponse {
        // The query string is handed to the continuation as is, with no trimming or empty check
        // here.
        return when (val result = vendorService.callApi(false, VendorSearchListContinuation(vendorService, orgId, query))) {
            is ApiResult.Success -> {
                result.data
            }
            is ApiResult.Failure -> {
                throw result.error
            }
        }
    }

    @Throws(JSONException::class)
    suspend fun updateVendorBankAccount(vendorId: String, body: AddBankAccountBody): ApiStandardResponse {
        // This call is keyed by vendorId rather than orgId, unlike the other three methods.
        return when (val result = vendorService.callApi(false, UpdateVendorBankContinuation(vendorService, vendorId, body))) {
            is ApiResult.Success -> {
                result.data
            }
            is ApiResult.Failure -> {
                throw result.error
            }
        }
    }

    @Throws(JSONException::class)
    suspend fun validateVendor(orgId: String, request: String): ApiWrapper<VendorValidateResponse> {
        // The request is passed as a raw String, and the success data comes back still inside an
        // ApiWrapper.
        return when (val result = vendorService.callApi(false, ValidateVendorContinuation(vendorService, orgId, request))) {
            is ApiResult.Success -> {
                result.data
            }
            is ApiResult.Failure -> {
                throw result.error
            }
        }
    }
}
