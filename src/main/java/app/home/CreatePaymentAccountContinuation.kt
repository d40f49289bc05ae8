/*
 * Creates a payment account for the saved store, and does nothing when no store model is saved.
 */
package app.home

suspend inline fun HomeViewModel.createPaymentAccount() {
    val store = storeRepository.getStoreModel()
    store?.let {
        getStoreDataSource().createPaymentAccount(
            it.storeId
        )
    }
}
