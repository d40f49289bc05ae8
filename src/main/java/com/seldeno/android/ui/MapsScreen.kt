package com.seldeno.android.ui

import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.callbacks.StoreSession
import app.remoteconfig.TaskCompletionCallback
import app.ui.binding.ScreenBinding
import app.ui.listeners.MapsScreenClickListener
import app.ui.listeners.showAddressCoroutine
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.tokoko.and.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import java.io.IOException
import java.util.Locale

/**
 * The store's location pinned on a map: the pin's address fills the field, and saving
 * (MapsScreenClickListener 1) keeps the typed address with the pinned coordinates in the session
 * and returns them (address, lat, long). The device location moves the map (TaskCompletionCallback 6).
 */
class MapsScreen : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    companion object {
        @JvmField
        val SCREEN_FLAG = 0
    }

    lateinit var binding: ScreenBinding
    @JvmField
    val sessionLiveData: LiveData<StoreSession> = MutableLiveData(get<StoreSession>())
    /** The pinned coordinates that saving returns. */
    @JvmField
    var location: Location? = null
    /** The device's last location. */
    @JvmField
    var currentLocation: Location? = null
    @JvmField
    var mapController: GoogleMap? = null
    /** The device location under the name that its address lookup reads. */
    val showMapAddressMsg: Location?
        get() = currentLocation
    /** The address lookup of the last pin; a newer pin cancels it, so an older address never shows. */
    private var geocodeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        binding = ScreenBinding(
            findViewById<ConstraintLayout>(R.id.mapsRoot), findViewById<ImageView>(R.id.ivBack),
            findViewById<EditText>(R.id.etAddress), findViewById<ImageView>(R.id.ivPin),
            findViewById<TextView>(R.id.tvTitle), findViewById<ConstraintLayout>(R.id.addressPanel),
            findViewById<TextView>(R.id.btnSave)
        )
        (binding.primaryView as View).setOnClickListener(MapsScreenClickListener(this, 0))
        (binding.detailView as View).setOnClickListener(MapsScreenClickListener(this, 1))
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        mapController = map
        map.setOnCameraIdleListener(this)
        try {
            LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnCompleteListener(this, TaskCompletionCallback(this))
        } catch (e: SecurityException) {
            // Without the location permission the pin starts where the map does.
        }
    }

    /** The pin is the center of the map: each time the camera settles, it is kept and its address shown. */
    override fun onCameraIdle() {
        val center = mapController?.cameraPosition?.target ?: return
        location = Location("").apply {
            latitude = center.latitude
            longitude = center.longitude
        }
        showAddress(center.latitude, center.longitude)
    }

    /** Fills the address field with the first address found at these coordinates; nothing changes without one. */
    fun showAddress(latitude: Double, longitude: Double) {
        geocodeJob?.cancel()
        geocodeJob = lifecycleScope.launch {
            val address = withContext(Dispatchers.IO) {
                try {
                    Geocoder(this@MapsScreen, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
                } catch (e: IOException) {
                    null
                }
            } ?: return@launch
            showAddressCoroutine(this@MapsScreen, address.getAddressLine(0) ?: return@launch)
        }
    }
}
