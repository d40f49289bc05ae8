/*
 * Reverse-geocodes a latitude and longitude on the IO dispatcher, converts the first Geocoder
 * match into an Address and serializes it to a JSON string. It then publishes either that string
 * or the caught exception through the result LiveData. Each geocodeAddress call launches its own
 * coroutine in viewModelScope, and every result is delivered on the main thread.
 */
package app.geocoding

import android.app.Application
import android.location.Geocoder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Looks up the address for a coordinate using Geocoder and provides the results to [result].
 */
class GeocodingViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Written only through setEventStatus, while observers see it as the read-only result.
     */
    private val mutableResult = MutableLiveData<GeocodeResult>()
    val result: LiveData<GeocodeResult>
        get() = mutableResult

    /**
     * The returned Job lets a caller cancel or await this single lookup.
     */
    fun geocodeAddress(latitude: Double, longitude: Double): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val context = getApplication<Application>().applicationContext
                    // At most one match is requested. A null list fails at !! and an empty list
                    // fails at [0], so both reach the catch and become an AddressError.
                    val address = Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)!![0]
                    // Missing components become empty strings rather than null, id and name are
                    // always empty, and the address line and coordinates are passed through as
                    // returned.
                    setEventStatus(GeocodeResult.AddressFound(Gson().toJson(Address(
                        address.subAdminArea ?: "",     // city
                        address.locality ?: "",         // district
                        "",                             // id
                        "",                             // name
                        address.postalCode ?: "",       // postal code
                        address.adminArea ?: "",        // province
                        address.subLocality ?: "",      // subDistrict
                        address.getAddressLine(0),      // fullAddress
                        address.latitude,               // latitude
                        address.longitude               // longitude
                    ))))
                } catch (e: Exception) {
                    setEventStatus(GeocodeResult.AddressError(e))
                }
            }
        }
    }

    sealed class GeocodeResult {
        data class AddressFound(@JvmField val address: String) : GeocodeResult()
        data class AddressError(@JvmField val exception: Exception) : GeocodeResult()
    }

    /**
     * Switches to Main because MutableLiveData.value may only be set on the main thread.
     */
    private suspend fun setEventStatus(status: GeocodeResult) {
        withContext(Dispatchers.Main) {
            mutableResult.value = status
        }
    }
}
