/*
 * Validates a bank code and account number for the current store, using an empty store id when no
 * store is set, and updates the view model's bank fields from the result. It is also a suspend
 * (CoroutineScope) -> Unit, so it can be passed directly as a coroutine block.
 */
package invoice

import com.seldeno.android.ui.addbank.ui.ValidateBankResponse
import kotlinx.coroutines.CoroutineScope

class ValidateBankAccountCoroutine(
        var viewModel: CreateInvoiceViewModel,
        var bankCode: String,
        var accountNumber: String
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = invoke()

  suspend operator fun invoke() {
    val response: ValidateBankResponse? = viewModel.settingsService.validateBankAccountV2(
            viewModel.store?.storeId ?: "", bankCode, accountNumber
    ) as ValidateBankResponse?
    if (response?.valid == true) {
      viewModel.bankValidateResponse.setValue(response)
      viewModel.bankName.setValue("")
      viewModel.bankBlocked.setValue(false)
    } else {
      // A null response matches neither branch, leaving bankBlocked and bankName untouched;
      // mutableSaving is still cleared below.
      if (response?.responseType.equals("BLOCKED", ignoreCase = true)) {
        viewModel.bankBlocked.setValue(true)
      } else if (response?.responseType == "ERROR") {
        viewModel.bankName.setValue(response?.responseMessages?.indonesia ?: "")
      }
    }
    viewModel.mutableSaving.setValue(false)
  }

}
