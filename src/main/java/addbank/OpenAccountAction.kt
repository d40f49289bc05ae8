/*
 * A function object that, when invoked, sends an "account" tracking event for the fragment's
 * activity with the current store's id, which may be null.
 */
package addbank

import app.callbacks.StoreSession
import com.seldeno.android.utils.trackEvent

class OpenAccountAction(val fragment: BankAccountFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        trackEvent(
            activity,
            "account",
            (fragment.sessionManager.value as StoreSession).getStoreModel()?.storeId
        )
    }
}
