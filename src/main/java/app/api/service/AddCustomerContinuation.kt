/*
 * Holds a store id and a customer list, then sends them as one batch through AddCustomerService's
 * API when invoked.
 */
package app.api.service

import com.seldeno.android.api.models.AddCustomerRequestBody

class AddCustomerContinuation(
    private val service: AddCustomerService,
    private val storeId: String,
    private val customers: List<AddCustomerRequestBody>
) {
    suspend operator fun invoke() = service.api.addCustomers(storeId, customers)
}
