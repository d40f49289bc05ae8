package com.seldeno.android.ui.create_buyer_order.delivery

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.createstore.CreateStoreLocationData
import app.delivery.DeliveryFormViewModel
import binding.AppBarBinding
import buyerorder.delivery.DeliveryFormClickListener
import buyerorder.delivery.DeliveryFormObserver
import buyerorder.delivery.showAddressCoroutine
import com.google.android.libraries.places.widget.Autocomplete
import com.seldeno.android.models.AddressSuggestion
import com.seldeno.android.models.Customer
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The buyer's delivery address for a point-of-sale order: the street, the area searched in
 * AddressSearchDialog (which fills the postal code) and the buyer's location from the place search.
 * Confirm (ActionClickListener) hands the address back as EXTRA_DELIVERY_DATA with RESULT_OK.
 */
class BuyerDeliveryFormScreen : AppCompatActivity() {

    companion object {
        @JvmField
        val REQUEST_ID = 0
    }

    lateinit var binding: AppBarBinding

    /** Shared with AddressSearchDialog (activityViewModels), which sets the chosen area. */
    val viewModel: DeliveryFormViewModel by viewModels()

    /** The request code of the place search (DeliveryFormClickListener). */
    @JvmField
    val autocompleteRequestCode = 2101

    /** The buyer's location picked by the place search; null until one is picked. */
    @JvmField
    var selectedLocation: CreateStoreLocationData? = null

    /** The coordinates of the location shown. */
    var location: Location? = Location("places")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppBarBinding.inflateBuyerDeliveryForm(layoutInflater)
        setContentView(binding.root)

        binding.areaSearchButton.setOnClickListener(DeliveryFormClickListener(this, 0))
        binding.backButton.setOnClickListener(DeliveryFormClickListener(this, 1))
        binding.placeSearchButton.setOnClickListener(DeliveryFormClickListener(this, 2))
        binding.useLocationButton.setOnClickListener(DeliveryFormClickListener(this, 3))
        binding.changeLocationButton.setOnClickListener(DeliveryFormClickListener(this, 4))
        binding.streetInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateStreet(s.toString())
            }
        })

        viewModel.selectedAddressLive.observe(this, DeliveryFormObserver(this, 0))
        viewModel.statusLive.observe(this, DeliveryFormObserver(this, 1))
        viewModel.addressCompleteLive.observe(this, DeliveryFormObserver(this, 2))

        // The buyer's street as known so far (a customer from the list, or an address given before).
        @Suppress("DEPRECATION")
        (intent.getParcelableExtra<Customer>("data"))?.addrStreet?.let { binding.streetInput.setText(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != autocompleteRequestCode || resultCode != Activity.RESULT_OK || data == null) return
        val place = Autocomplete.getPlaceFromIntent(data)
        val latLng = place.latLng ?: return
        // The place picked is the address at the buyer's location.
        val address = Address(Locale("id", "ID")).apply {
            thoroughfare = place.name
            setAddressLine(0, place.address ?: place.name)
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
        lifecycleScope.launch { showAddressCoroutine(address, latLng.latitude, latLng.longitude) }
    }
}
