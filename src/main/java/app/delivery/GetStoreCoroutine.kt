package app.delivery

import kotlinx.coroutines.CoroutineScope

internal class GetStoreCoroutine(
    private val viewModel: DeliveryFormViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val value = viewModel.storeRepositoryProvider
            // The store is looked up by the seller's phone (the only key of getStoreByPhone). A
            // null phone is sent as an empty string rather than skipping the lookup.
            val store = viewModel.sessionProvider.getPhoneNumber()
            val storeModel = store ?: ""

            val obj = value.getStoreByPhone(storeModel, )
            // A null result leaves storeModel and storeData unchanged.
            if (obj != null) {
                viewModel.storeModel = obj
                viewModel.storeData.value = obj
            }
        } catch (exception: Exception) {
            // Loading failures are ignored
        }
    }
}
