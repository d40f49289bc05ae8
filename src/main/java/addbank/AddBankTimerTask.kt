/*
 * Runs on a timer thread and starts the add-account request in the view model's coroutine scope.
 * It reads the validated account fields and the selected bank from the view model, then writes the
 * outcome back into its isAddSuccess, errorMessage and isLoading live data.
 */
package addbank

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.TimerTask

// Submits the validated account of the view model's current bank selection
class AddBankTimerTask(val viewModel: AddBanksViewModel): TimerTask() {
    override fun run() {
        // If there is no validation result yet, account number, bank code and holder name are sent
        // as empty strings.
        viewModel.viewModelScope.launch {

            val apiResponse = viewModel.useCase.addBankAccount(
                viewModel.store.storeId,
                viewModel.validateResultLive.value?.accountNumber ?: "",
                viewModel.validateResultLive.value?.bankCode ?: "",
                viewModel.validateResultLive.value?.accountHolderName ?: "",
                viewModel.bankItem.bankId,
                viewModel.bankItem.bankLogo ?: "",
                viewModel.bankItem.bankName ?: ""
            )

            if (apiResponse?.apiResult == true) {
                viewModel.isAddSuccess.value = true
                viewModel.isLoading.value = false
            } else {
                viewModel.errorMessage.value = apiResponse?.responseMessages?.indonesia?.toString() ?: ""
                viewModel.isLoading.value = false
            }
        }
    }
}
