/*
 * Holds a store id and a phone number, and when invoked sends both as path segments to
 * AddCustomerApi.validateCustomerNumber.
 */
package app.api.service

class ValidateCustomerNumberContinuation(
    private val service: AddCustomerService,
    private val storeId: String,
    private val phone: String
) {
    suspend operator fun invoke() = service.api.validateCustomerNumber(storeId, phone)
}
