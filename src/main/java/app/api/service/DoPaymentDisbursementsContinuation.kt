/*
 * Holds a withdrawal request body and submits it to the store service's withdraw endpoint when
 * invoked.
 */
package app.api.service

import com.seldeno.android.ui.withdrawal.ui.PaymentWitdrawablRequestBody

class DoPaymentDisbursementsContinuation(
    val storeService: StoreService,
    val body: PaymentWitdrawablRequestBody
) {
    suspend fun invoke() = storeService.service.withdraw(body)
}
