/*
 * Turns a searched place into a picked address. The place search result comes back through
 * onActivityResult under request code 2002. Its coordinates become location, and the map is moved
 * to them once it is ready. Geocoder then looks up at most one address, which showAddressCoroutine
 * receives together with the raw latitude and longitude. Taps on search and save are handled by
 * AddressClickListener.
 */
package com.seldeno.android.ui.address_selection

import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.address.AddressClickListener
import app.address.showAddressCoroutine
import app.callbacks.StoreSession
import app.createstore.CreateStoreLocationData
import binding.ActivityAddressSelectionBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.libraries.places.widget.Autocomplete
import com.tokoko.and.R
import org.koin.android.ext.android.inject
import java.io.IOException
import java.util.Locale

/**
 * Picks a delivery address: the place search (AddressClickListener 0) fills the address from the
 * place that it returns, and saving (AddressClickListener 1) keeps it in the session as the
 * seller's AddressLocalModel.
 */
class AddressSelectionActivity : AppCompatActivity(), OnMapReadyCallback {
    lateinit var binding: ActivityAddressSelectionBinding
    val session: StoreSession by inject()
    /**
     * Null until onMapReady runs; a search result that arrives earlier still sets the address but
     * moves no camera.
     */
    private var map: GoogleMap? = null

    /** The address picked so far (showAddressCoroutine) and its coordinates. */
    @JvmField var storeLocation: CreateStoreLocationData? = null
    @JvmField var location: Location? = null
    /**
     * onActivityResult accepts a place search result only under this request code; any other code
     * is ignored.
     */
    @JvmField val autocompleteRequestCode = 2002

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(this)
        binding.tvSearchAddress.setOnClickListener(AddressClickListener(this, 0))
        binding.btnSaveAddress.setOnClickListener(AddressClickListener(this, 1))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search, a different request code or a missing intent ends here, so location
        // and storeLocation keep their earlier values.
        if (requestCode != autocompleteRequestCode || resultCode != RESULT_OK || data == null) return
        // A place that came back without coordinates is dropped the same way.
        val latLng = Autocomplete.getPlaceFromIntent(data).latLng ?: return
        location = Location("").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
        val address = try {
            // If the lookup throws an IOException or finds nothing, the address is null, but
            // showAddressCoroutine is still called with the coordinates.
            Geocoder(this, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        }
        showAddressCoroutine(address, this, latLng.latitude, latLng.longitude)
    }

    companion object {
        const val CLASS_INIT = 0
    }
}
