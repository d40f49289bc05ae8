/*
 * Fetches the store for the session's phone number, or for an empty string if there is none. It
 * copies the store's rate ids, delivery types and self-delivery settings into the view model
 * before publishing the store. A lookup that throws, or that returns something other than
 * StoreModel, changes nothing.
 */
package app.delivery

import com.seldeno.android.api.models.SelfDeliverySettings
import com.seldeno.android.models.StoreModel

/**
 * Loads the store and its delivery settings into the view model.
 */
internal class StoreLoadJob(
    private val viewModel: DeliveryDetailsViewModel
) {
    suspend fun loadStore() {
        val store = try {
            viewModel.storeRepository.getStoreByPhone(viewModel.storeSession.getPhoneNumber() ?: "") as? StoreModel
        } catch (_: Exception) {
            return
        }
        try {
            if (store != null) {
                // These casts throw if a list is null or not an ArrayList; the catch then leaves
                // earlier assignments in place and storeMutable unset.
                viewModel.deliveryRateIds = store.deliveryRateIds as ArrayList<String>
                viewModel.deliveryTypes = if (store.deliveryTypes == null) ArrayList<String>() else store.deliveryTypes as ArrayList<String>
                viewModel.selfDeliverySettings = store.selfDeliverySettings ?: SelfDeliverySettings()
                viewModel.storeMutable.value = store
            }
        } catch (_: Exception) {
            // Errors while applying the store are ignored.
        }
    }
}
