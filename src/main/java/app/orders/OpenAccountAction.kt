/*
 * Invoked as a no-argument function; reads the store id from the fragment's session on each call
 * and passes null when no store model is stored.
 */
package app.orders

import com.seldeno.android.ui.orders.OrderFragment
import com.seldeno.android.utils.openContactLink

/**
 * Opens the "account" contact link for the current store.
 */
internal class OpenAccountAction(private val fragment: OrderFragment) : () -> Unit {
    override operator fun invoke() {
        val activity = fragment.requireActivity()
        val i = OrderFragment.INITIAL_POSITION
        val storeId = fragment.storeSession.getStoreModel()?.storeId
        openContactLink(activity, "account", storeId)
    }
}
