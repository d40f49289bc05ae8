package account

import com.seldeno.android.models.CarousalData

suspend fun AccountsViewModel.accountBannersCoroutine() {
    // Without a stored store or experiment data, the carousels keep their previous value.
    val store =
        getSessionRepo().getStore() ?: return
    val bannersModel = paymentAmountStoreUseCase.getStoreExperimentData(
        store.storeId,
        "ACCOUNT_BANNERS"
    )

    bannersModel?.let {
        mutableCarousels.value = it.value as ArrayList<CarousalData>
    }

}
