/*
 * Loads the store's ACCOUNT_BANNERS experiment value into carousels, returning early when the
 * session has no store model.
 */
package account

import com.seldeno.android.models.CarousalData

suspend fun AccountsViewModel.accountBannersCoroutine() {
    val store =
        getSessionRepo().getStoreModel() ?: return
    val bannersModel = accountRepo.getStoreExperimentData(
        store.storeId,
        "ACCOUNT_BANNERS"
    )

    bannersModel?.let {
        carousels.value = it.value as ArrayList<CarousalData>
    }

}
