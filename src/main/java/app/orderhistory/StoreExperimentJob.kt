/*
 * Sets withdrawLimit from the store's WITHDRAWAL_LIMIT experiment, whose value is read as a list
 * of numbers.
 */
package app.orderhistory

suspend fun WalletViewModel.storeExperimentJob() {
    val store = sessionManager.value.getStoreModel() ?: return
    val response =
        paymentRepository.getStoreExperimentData(store.storeId, "WITHDRAWAL_LIMIT") ?: return
    val experiment = response.value as? ArrayList<*>
    if (experiment?.size!! > 1) {
        // The last digit of the phone number selects the limit from the list
        val index = storeModel!!.phone?.length?.minus(1)
        val digit = index?.let { i -> storeModel!!.phone?.let { it.getOrNull(i)?.digitToInt() } }
        val listElement = digit?.let { experiment.getOrNull(it) as Double? }
        withdrawLimit.value = listElement?.toLong()
    } else {
        // A single-element list applies its only value regardless of the phone number.
        val listElement = experiment.let { experiment[0] as Double? }
        withdrawLimit.value = listElement?.toLong()
    }
}
