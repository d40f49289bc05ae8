/*
 * Applies a geocoded address to the delivery form: stores it as the selected location, shows its
 * first address line and copies the coordinates.
 */
package buyerorder.delivery

import android.location.Address
import app.createstore.CreateStoreLocationData
import com.seldeno.android.ui.create_buyer_order.delivery.BuyerDeliveryFormScreen

suspend fun BuyerDeliveryFormScreen.showAddressCoroutine(address: Address?, latitude:Double, longitude:Double) {
    // A null address leaves the form unchanged, and a null location skips the coordinate copy.
    address?.let {
        selectedLocation = CreateStoreLocationData(
            address.thoroughfare ?: "",
            address.getAddressLine(0), latitude, longitude
        )
        binding.addressText.text = address.getAddressLine(0)
        location?.latitude = latitude
        location?.longitude = longitude
    }
}
