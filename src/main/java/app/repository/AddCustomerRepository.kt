/*
 * Wraps the add-customer service so callers get plain response bodies. Each method runs a
 * continuation through the service's callApi, returns the success data and rethrows the failure's
 * error, so errors reach the caller as exceptions from the suspend call.
 */
package app.repository

import app.api.model.ApiResult
import app.api.service.AddCustomerContinuation
import app.api.service.AddCustomerService
import app.api.service.ValidateCustomerNumberContinuation
import com.seldeno.android.api.models.AddCustomerRequestBody
import com.seldeno.android.api.models.AddCustomerResponseBody
import com.seldeno.android.api.models.AddCustomerValidateResponse
import org.json.JSONException

class AddCustomerRepository(private val service: AddCustomerService) {

    @Throws(JSONException::class)
    suspend fun addCustomer(storeId : String, add: List<AddCustomerRequestBody>) : AddCustomerResponseBody = when (val result = service.callApi { AddCustomerContinuation(service, storeId, add)() }) {
        is ApiResult.Success -> result.data
        is ApiResult.Failure -> throw result.error
    }

    /**
     * Unwraps the result the same way as addCustomer, for checking a customer number within a
     * store.
     */
    suspend fun validateCustomer(storeId : String, customerNumber : String) : AddCustomerValidateResponse = when (val result = service.callApi { ValidateCustomerNumberContinuation(service, storeId, customerNumber)() }) {
        is ApiResult.Success -> result.data
        is ApiResult.Failure -> throw result.error
    }

}
