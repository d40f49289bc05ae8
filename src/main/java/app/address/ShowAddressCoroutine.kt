/*
 * Copies a geocoded address into the address-selection activity: builds its store location from
 * the street name, first address line and given coordinates, shows that line in the address view,
 * and updates the activity's location. A null address changes nothing.
 */
package app.address

import android.location.Address
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.createstore.CreateStoreLocationData
import com.seldeno.android.ui.address_selection.AddressSelectionActivity

fun showAddressCoroutine(
    address: Address?,
    activity: AddressSelectionActivity,
    latitude: Double,
    longitude: Double
) {
    address?.also {
        // A missing thoroughfare becomes an empty string, while the first address line is passed
        // unchanged.
        activity.storeLocation = CreateStoreLocationData(
            it.thoroughfare.orEmpty(),
            it.getAddressLine(0),
            latitude,
            longitude
        )
        val sfvStoreAddress: TextView? =
            activity.binding.tvAddress as AppCompatTextView?
        sfvStoreAddress?.text = it.getAddressLine(0)

        activity.location?.latitude = latitude
        activity.location?.longitude = longitude
    }
}
