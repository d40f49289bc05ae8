package app.withdrawal

suspend fun WithdrawalViewModel.storeWithdrawalLimitCoroutine() {
    val storeModel = session.getStoreModel()

    val res = storeModel?.let {
        withdrawalRepository.value.getStoreExperimentData(
            it.storeId,
            "WITHDRAWAL_LIMIT"
        )
    }

    val value = res?.let { it.value as ArrayList<Double> }
    val valueSize = value?.size
    // With several limits, the last digit of the phone number picks the one that applies.
    val result = if ((valueSize ?: 0) > 1) {
        this.storeModel.phone?.let {
            // The phone's last digit indexes the list, e.g. a number ending in 7 uses value[7].
            val digit = it[it.length - 1].digitToInt()
            value?.get(digit)?.toLong()
        }
    } else {
        // A single entry applies to every phone number; toLong() truncates the Double.
        value?.get(0)?.toLong()
    }

    withdrawalLimit.value = result
}
