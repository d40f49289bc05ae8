/*
 * Runs store-link availability checks and link updates through StoreRepository on the main
 * dispatcher and reports each outcome to the ChangeLinkCallback view.
 */
package app.storelink

import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.StandardError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class StoreLinkPresenter(private val view: ChangeLinkCallback, private val storeRepository: StoreRepository) : LinkValidator, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Main

    override fun validateLinkForStore(storeId: String, searchLink: String) {
        launch {
            try {
                val successful = storeRepository.updateStoreLink(storeId, searchLink)
                // A null response or null status sends no callback at all, while any exception
                // reports false.
                successful?.status?.let {
                    view.onSaveResult(it)
                }
            } catch (e: Exception) {
                view.onSaveResult(false)
            }
        }
    }

    override fun checkStoreLink(storeLink: String) {
        launch {
            try {
                // A null response counts as unavailable.
                val result = storeRepository.getStoreLinkAvailability(storeLink)?.available ?: false
                view.showValidationState(result, null)
            } catch (e:Exception) {
                // Only a StandardError passes its message on for display. Other failures report
                // invalid with no message.
                if(e is StandardError ) {
                    view.showValidationState(false, e.message)
                } else
                view.showValidationState(false,null)
            }
        }
    }
}
