/*
 * Checks a phone number and name through the use case and posts the result to the view model's
 * number state.
 */
package app.customer

class ValidateCustomerTask(
    private val viewModel: AddCustomerViewModel,
    private val phoneNumber: String,
    private val name: String
) {
    suspend operator fun invoke() {
        val response = viewModel.useCase.validateCustomer(phoneNumber, name)

        viewModel.numberStateData.postValue(
            CustomerNumberState(
                isAvailable = response.phoneNumberAvailable ?: false,
                isValid = response.validPhoneNumber ?: false,
                errorMessage = response.responseMessages?.indonesia ?: ""
            )
        )
    }
}
