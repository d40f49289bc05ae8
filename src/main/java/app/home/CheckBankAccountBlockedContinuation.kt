/*
 * Checks bank accounts for the request and sets bankAccountAvailable true only when the returned
 * list is non-empty.
 */
package app.home

import app.seller.CheckBankAccountRequestBody

suspend inline fun HomeViewModel.checkBankAccountBlocked(
    body: CheckBankAccountRequestBody,
) {
    val success = checkBankAccountUseCase.value.checkBankAccountBlocked(
        body
    )
    bankAccountAvailable.value = !success.bankAccounts.isNullOrEmpty()
}
