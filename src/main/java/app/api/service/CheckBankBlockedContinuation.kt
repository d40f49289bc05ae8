/*
 * Wraps a bank account check request and forwards it as one checkBankAccountBlocked suspend call.
 */
package app.api.service

import app.seller.CheckBankAccountRequestBody

class CheckBankBlockedContinuation(private val service: StoreService, private val request: CheckBankAccountRequestBody) {
    suspend fun invokeSuspend() = service.api.checkBankAccountBlocked(request)
}
