/*
 * Runs the blocked-bank-account check, returns its response, and sets refreshing true only when
 * bankAccounts is non-empty.
 */
package account

import app.seller.CheckBankAccountRequestBody

suspend fun AccountsViewModel.checkBankAccountBlockedCoroutine(requestBody: CheckBankAccountRequestBody) =
  checkBankAccountUseCase.value.checkBankAccountBlocked(requestBody).also {
    refreshing.value =
      if (it.bankAccounts == null || it.bankAccounts.isNullOrEmpty()) {
        false
      } else {
        true
      }
  }
