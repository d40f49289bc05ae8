package app.delivery

import kotlinx.coroutines.CoroutineScope

internal class GetStoreCoroutine(
    private val viewModel: DeliveryFormViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val value = viewModel.storeRepositoryProvider
            val store = viewModel.sessionProvider.getStoreModel()?.storeId
            // A null session store id is sent as an empty string rather than skipping the lookup.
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
