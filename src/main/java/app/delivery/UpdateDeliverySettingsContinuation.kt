package app.delivery

import com.seldeno.android.api.models.SelfDeliverySettings
import app.ui.listeners.UiState
import com.seldeno.android.api.models.DeliverySettingsResponse

    /**
     * The store must already hold a value. Otherwise `!!` throws before any request is sent,
     * because the arguments are evaluated first.
     */
    suspend fun updateDeliverySettings(vm: DeliveryDetailsViewModel) {
        // Update the delivery settings through the repository
        val response: DeliverySettingsResponse = vm.deliveryRepository.updateDeliverySettings(
            vm.deliveryTypes,
            vm.deliveryRateIds,
            vm.selfDeliverySettings ?: SelfDeliverySettings(),
            vm.store.value!!.storeId
        )

        // Check response success status
        if (response.success) {
            // Update the local store settings
            vm.store.value!!.deliveryTypes = vm.deliveryTypes
            // Local copies change only after the server reports success, so a failed save leaves
            // the store as it was.
            vm.store.value!!.deliveryRateIds = vm.deliveryRateIds
            vm.store.value!!.selfDeliverySettings = vm.selfDeliverySettings

            // Update the in-memory store
            vm.storeSession.saveStore(vm.store.value)

            // Flag the update in the store session
            vm.storeSession.put(vm.storeSession.deliveryUpdatedKey, true)

            // Post success status
            vm.saveStatusMutable.setValue(UiState.Idle)
        } else {
            // Post error status
            vm.saveStatusMutable.setValue(UiState.Error(response.message))
        }
    }
