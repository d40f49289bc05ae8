/*
 * Validates an account through the view model's use case, stores the result, sets isValidated,
 * resultEvent and errorMessage from it, and clears isProcessing last.
 */
package addbank

class ValidateBankAccountSuspend(
	private val viewModel: AddBanksViewModel, private val accountNumber: String, private val bankCode: String
) {

	suspend operator fun invoke() {
		viewModel.validateResult.value =
				viewModel.useCase.validateBankAccount(
					accountNumber,
					bankCode,
					"",
					viewModel.bankItem.bankId,
				)

		when {
			viewModel.validateResult.value?.valid == true -> {
				viewModel.isValidated.value = true
				viewModel.resultEvent.value = false
			}

			// Only reached when valid is not true; the match ignores case, so "blocked" counts.
			viewModel.validateResult.value?.responseType
				.equals("BLOCKED", true) -> {
				viewModel.resultEvent.value = true
			}

			else -> {
				viewModel.isValidated.value = false
			}
		}

		if (viewModel.validateResult.value?.responseType == "ERROR") {
			viewModel.errorMessage.value =
					viewModel.validateResult.value?.responseMessages?.indonesia.orEmpty()
		}

		viewModel.isProcessing.value = false
	}
}
