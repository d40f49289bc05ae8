/*
 * Shows a map in a bottom sheet and turns the map's centre into address text by reverse geocoding.
 * setupListeners asks the map fragment for the map, and onMapReady then turns on the my-location
 * layer, looks up the device's last known location and registers for camera-idle events. Each
 * camera idle copies the centre of the visible region into lastLocation and calls
 * updateLocationAddress, which cancels the previous lookup and writes the first address line into
 * the search field and labels. Typing in the search field zeroes lastLocation's coordinates and
 * copies the text into the address label. fusedLocationProviderClient must be set in
 * onViewInitialized before onMapReady reads it.
 */
package app.createstore

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.callbacks.StoreSession
import bottomsheet.BaseBottomSheetDialogFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tokoko.and.R
import binding.CreateStoreLocatioinMapsDialogBinding
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.seldeno.android.utils.toHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.io.IOException
import java.util.Locale

/**
 * Bottom sheet dialog for pinpointing the store location on a map.
 */
class MapsDialog : BaseBottomSheetDialogFragment(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    /**
     * Koin's inject gives a Lazy, so the session is resolved only when its value is first read.
     */
    @JvmField val viewModel = inject<StoreSession>()

    init {
        // Fragment manager of the host activity; the fragment has no context yet while it is constructed.
        context?.let { it.toHost().supportFragmentManager }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every view update goes through safe calls,
     * so updates that arrive after the view is gone do nothing.
     */
    @JvmField var binding: CreateStoreLocatioinMapsDialogBinding? = null

    /**
     * The pinned coordinates: taken from the device's last location in onMapReady, created empty
     * on the first camera idle if still null, and zeroed while the user types an address.
     */
    @JvmField var lastLocation: Location? = null
    /**
     * Assigned in onViewInitialized; onMapReady reads it, so a map callback arriving before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    @JvmField var googleMap: GoogleMap? = null
    @JvmField var listener: LocationSelectionListener? = null
    @JvmField var currentAddress: String? = ""
    /**
     * Holds the newest reverse-geocode coroutine so that the next call can cancel it.
     */
    private var geocodeJob: Job? = null
    /**
     * Only read in onViewInitialized, so it must be set before the view is created to hide the
     * search field.
     */
    var isReadOnly = false

    companion object {
        val TAG = MapsDialog::class.java.simpleName
    }
    override fun readArguments(arguments: Bundle?) {
    }

    override fun saveState(bundle: Bundle) {
    }

    override fun setupViews() {
    }

    override fun setupListeners()  {
        // The cast throws if the child fragment manager holds no SupportMapFragment with id map,
        // so the layout must already be inflated here.
        val fragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        fragment.getMapAsync(this@MapsDialog)
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {
        // The !! throws when the fragment has no context, and the cast needs the host to be an
        // AppCompatActivity.
        fusedLocationProviderClient =
            context?.let { LocationServices.getFusedLocationProviderClient(it as AppCompatActivity) }!!
        binding?.ivCloseDialog?.setOnClickListener(AddressSaveClickListener(this, 0))
        // Saves the pinned address to the session, then hands it to the listener. If no location
        // was ever set, the coordinates are sent as 0.0, 0.0.
        binding?.btnMarkStoreLocation?.setOnClickListener(AddressSaveClickListener(this, 1))
        // In read-only mode the search field is hidden and no text watcher is attached, so the
        // coordinates can only come from the map.
        if (isReadOnly) {
            binding?.etSearchLocation?.gone()
        } else {
            binding?.etSearchLocation?.show()
            binding?.etSearchLocation?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(sequence: Editable?) {
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Typed text no longer matches the pin, so the coordinates are zeroed until a
                    // camera idle or a geocode result sets them again.
                    lastLocation?.latitude = 0.0
                    lastLocation?.longitude = 0.0
                    // Multi-line input is flattened for the label: for example "Main St\nBlock 5 "
                    // becomes "Main St, Block 5".
                    binding?.tvLocationAddress?.text = sequence.toString().trim().replace("\n", ", ")
                }
            })
        }
    }



    override fun onCameraIdle() {
        if (lastLocation == null) {
            lastLocation = Location("")
        }
        // Uses the centre of the visible bounds; if the map or its projection is missing, both
        // coordinates fall back to 0.0.
        lastLocation?.latitude = googleMap?.projection?.visibleRegion?.latLngBounds?.center?.latitude ?: 0.0
        lastLocation?.longitude = googleMap?.projection?.visibleRegion?.latLngBounds?.center?.longitude ?: 0.0
        lastLocation?.latitude?.let {
            // updateLocationAddress is not a suspend function and starts its own job, so this
            // outer coroutine only makes the call.
            lifecycleScope.launch {
                updateLocationAddress(
                    lastLocation!!.latitude,
                    lastLocation!!.longitude
                )
            }
        }
    }

    internal fun updateLocationAddress(latitude: Double, longitude: Double) {
        // With no context the geocoder is null, the lookup yields null and nothing on screen
        // changes.
        val geocoder = context?.let { Geocoder(it, Locale.getDefault()) }
        // A newer pin cancels the lookup still running for an older one, so its result is dropped.
        geocodeJob?.cancel()
        geocodeJob = lifecycleScope.launch {
        // getFromLocation blocks on a network lookup, so it runs on the IO dispatcher and asks for
        // only one result.
        val address: Address? = withContext(Dispatchers.IO) { try {
            geocoder?.getFromLocation(latitude, longitude, 1)?.firstOrNull()?.let {
                if (it.maxAddressLineIndex < 0) Address(Locale("ID")) else it
            }
        } catch (e: IOException) {
            // Geocoding failed; the fields are left unchanged.
            null
        } }

        // A null result from no match, an IOException or a missing geocoder leaves the views and
        // coordinates as they were.
        address?.let {
            binding?.etSearchLocation?.setText(it.getAddressLine(0))
            binding?.tvLocationAddress?.text = it.getAddressLine(0)
            binding?.tvLocationName?.text = it.thoroughfare
            // These lines must follow setText, because setText fires the search field's watcher,
            // which zeroes lastLocation; writing the coordinates afterwards restores the geocoded
            // pin.
            lastLocation?.latitude = latitude
            lastLocation?.longitude = longitude
        }
        }
    }
    /**
     * Inflates the dialog layout and keeps its binding until onDestroyView clears it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.create_store_locatioin_maps_dialog, container, false)
        binding = CreateStoreLocatioinMapsDialogBinding.bind(view)
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Geocode and location callbacks can still finish after the view is destroyed; with
        // binding and listener null, they touch no dead views.
        listener = null
        binding = null
    }
    /**
     * Manipulates the map when it's available.
     * This callback is triggered when the map is ready to be used.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Turn on the my-location layer and its button.
        try {
            // Needs the location permission; without it the SecurityException is logged and the
            // map works without the my-location layer.
            googleMap?.isMyLocationEnabled = true
            googleMap?.uiSettings?.isMyLocationButtonEnabled = true
        } catch (ex: SecurityException) {
            Timber.e(" updateLocationUI Exception: $ex")
        }

        /**
         * Get the last known location of the device and look up its address.
         */
        try {
            context?.let {
                val activity = it as AppCompatActivity
                // The task's result can be null when the device has no cached fix; nothing is
                // geocoded then until the camera goes idle.
                val locationResult = fusedLocationProviderClient.lastLocation
                // The listener is tied to the activity, so it is dropped when the activity stops.
                locationResult?.addOnCompleteListener(activity) { task ->
                    if (task.isSuccessful) {
                        lastLocation = task.result
                        if (lastLocation != null) {
                            lifecycleScope.launch {
                                updateLocationAddress(
                                    lastLocation!!.latitude,
                                    lastLocation!!.longitude
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            Timber.e(" getDeviceLocation Exception $e")
        }
        // Registered last; if a camera idle and the device-location lookup both start a geocode,
        // the later call cancels the earlier one.
        googleMap?.setOnCameraIdleListener(this)
    }


    override fun onStateChanged(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>, newState: Int, slideOffset: Float) {
    }

    override fun onSlide(view: View, slideOffset: Float) { }

    override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {
    }
}
