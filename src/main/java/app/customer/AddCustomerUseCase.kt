/*
 * Wraps the add-customer and store repositories for the customer screens, and handles failures
 * differently in each call: adding never throws, listing lets every exception through, and
 * validating turns only StandardError into a response.
 */
package app.customer

import app.repository.AddCustomerRepository
import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.models.AddCustomerRequestBody
import com.seldeno.android.api.models.AddCustomerResponseBody
import com.seldeno.android.api.models.AddCustomerValidateResponse
import com.seldeno.android.api.models.ResponseMessages
import com.seldeno.android.models.Customer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AddCustomerUseCase : KoinComponent {
    /**
     * Both repositories are resolved from Koin on first use, not when the use case is built.
     */
    private val addCustomerService by lazy { get<AddCustomerRepository>() }
    private val customerListService by lazy { get<StoreRepository>() }
    suspend fun addCustomer(number: String, list: List<AddCustomerRequestBody>): AddCustomerResponseBody {
        return try {
            addCustomerService.addCustomer(number, list)
        } catch (e: Exception) {
            // Any failure is reported as an unsuccessful response with an empty list
            AddCustomerResponseBody(false, null, arrayListOf())
        }
    }

    /**
     * Does not catch, so the caller must handle failures, as the view model's getCustomers does.
     */
    suspend fun getCustomerList(query: String): ArrayList<Customer> {
        return customerListService.getCustomers(query)
    }

    suspend fun validateCustomer(phoneNumber: String, name: String): AddCustomerValidateResponse {
        try {
            return addCustomerService.validateCustomer(
                phoneNumber,
                name,
            )
        } catch (se: StandardError) {
            return AddCustomerValidateResponse().apply {
                responseType = se.resType
                // The error message fills both language slots, so the Indonesian text shown later
                // is the same message.
                responseMessages = ResponseMessages(se.message, se.message)
            }
        }
    }
}
