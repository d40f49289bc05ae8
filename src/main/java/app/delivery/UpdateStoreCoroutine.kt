/*
 * Saves the store through the view model's repository and posts Idle on success or Error on
 * failure to its status; the scope is unused.
 */
package app.delivery

import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.CoroutineScope
import app.ui.listeners.UiState

internal class UpdateStoreCoroutine(
    private val viewModel: DeliveryFormViewModel,
    private val store: StoreModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val value = viewModel.storeRepositoryProvider

            value.updateStore(store)
            viewModel._status.postValue(UiState.Idle)
        } catch (exception: java.lang.Exception) {
            // The message may be null.
            viewModel._status.postValue(UiState.Error(exception.message))
        }
    }
}
