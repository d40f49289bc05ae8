/*
 * Sends a withdrawal request for the saved store and records the outcome in the view model's
 * flags.
 */
package app.withdrawal

import com.seldeno.android.models.ResponseType

suspend fun WithdrawalViewModel.paymentDisbursementCoroutine(amount: Long, note: String) {
    // Without a saved store or store id nothing is sent and no flag changes.
    val storeModel = session.getStoreModel() ?: return
    val storeId = storeModel.storeId ?: return
    withdrawResponse = withdrawalRepository.value.doPaymentDisbursements(
        storeId,
        amount,
        note,
        sessionProvider.value.getUserId()
    )

    // A null response compares as not equal, so it takes the failure branch.
    if (withdrawResponse?.responseType.equals(ResponseType.SUCCESS.name)) {
        sessionProvider.value.put(sessionProvider.value.userKey, true)
        withdrawSuccess.value = true
    } else {
        withdrawFailed.value = true
        withdrawalStatus.value = withdrawResponse?.status
        withdrawSuccess.value = false
    }
}
