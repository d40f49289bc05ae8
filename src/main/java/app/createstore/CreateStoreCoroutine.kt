/*
 * Turns the view model's draft into a created store. It returns false at once if the draft has no
 * name; otherwise it sets the store-creation flag in the session and fills the draft with the
 * category, phone, user id and inventory settings before calling the repository. After a create,
 * it writes the experiment answers in a separate coroutine, saves the store to the session, and
 * logs an analytics event if the store has a link. A create that throws posts the exception
 * message to the view model's error LiveData and returns false.
 */
package app.createstore

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker2
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.launch
import org.json.JSONException
import timber.log.Timber

internal class CreateStoreCoroutine(
    private val viewModel: CreateStoreViewModel,
    private val experiment: CreateStoreExperimentModel?,
) {
    suspend fun run(): Boolean {
        val storeName = viewModel.storeDraft.storeName
        // A null or blank name returns false before the session flag or any draft field is
        // touched.
        if (storeName.isNullOrBlank()) {
            return false
        }

        viewModel.storePrefs.put(viewModel.storePrefs.storeCreationKey, true)

        viewModel.storeDraft.businessCategory = experiment?.businessCategory
        viewModel.storeDraft.setCreateValues(viewModel.storePrefs.getPhoneNumber())
        viewModel.storeDraft.userId = viewModel.storePrefs.getUserId()
        viewModel.storeDraft.inventory=true
        viewModel.storePrefs.setInventoryEnabled(true)
        val createdStore: StoreModel?
        try {
            createdStore = viewModel.storeRepository.createStore(viewModel.storeDraft)
        } catch (e: Exception) {
            // LiveData.value may only be set on the main thread, which viewModelScope's default
            // dispatcher provides; run itself returns false without waiting for this.
            viewModel.viewModelScope.launch {
                viewModel._errorMessage.value = e.message
            }
            return false
        }
        experiment?.let {
            it.storeId = createdStore?.storeId.toString()
            // run does not wait for the experiment write, and a failure there is only logged, so
            // the result of run does not depend on it.
            viewModel.viewModelScope.launch {
                try {
                    val storeId = createdStore?.storeId ?: ""
                    viewModel.storeRepository.setStoreExperimentData(storeId, it )
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        viewModel.storePrefs.saveStore(createdStore)
        if (!createdStore?.storeLink.isNullOrBlank()) {
            val properties = AnalyticsTracker2.EventParams()
            try {
                properties.put("store_id", viewModel.storeDraft.storeId)
                properties.put("full_name", viewModel.storeDraft.fullName ?: "")
                properties.put("store_name", viewModel.storeDraft.storeName ?: "")
                // The coordinates are sent as one bracketed pair of text; for example, lat 1.5 and
                // long 2.0 give "[1.5,2.0]".
                properties.put("address", "[${viewModel.storeDraft.lat.toString()},${viewModel.storeDraft.long.toString()}]")
                properties.put("address_detail", viewModel.storeDraft.address ?: "")
                properties.put("supply_type", experiment?.manufacturingType ?: "")
                properties.put("demand_type", experiment?.consumerType ?: "")
                properties.put("transaction_count", experiment?.soldProductsRange ?: "")
            } catch (e: JSONException) {
                Timber.e(e)
            }

            AnalyticsTracker2.instance.logEvent(
                "onboarding_create_store_tap_next", properties
            )
        }
        // A null result from the repository counts as failure, even though saveStore has already
        // been called with it above.
        return createdStore != null
    }
}
