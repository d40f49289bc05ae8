/*
 * Exposes the current store id by reading the store model from a StoreSession that Koin injects
 * lazily.
 */
package app.store

import androidx.lifecycle.ViewModel
import app.callbacks.StoreSession
import com.seldeno.android.models.StoreModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StoreViewModel : ViewModel(), KoinComponent {
    private val storeSession: Lazy<StoreSession> = inject()

    fun currentStoreId(): String? {
        val model: StoreModel? = storeSession.value.getStoreModel()
        // This is null when the session holds no store model.
        return model?.storeId
    }
}
