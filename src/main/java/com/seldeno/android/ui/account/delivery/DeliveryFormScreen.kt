package com.seldeno.android.ui.account.delivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.delivery.DeliveryFormClickListener
import app.delivery.DeliveryFormObserver
import app.delivery.DeliveryFormViewModel
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.MapsScreen
import databinding.DeliveryFormBinding

/**
 * The store address form of the delivery settings: the address name, the street, the area chosen
 * in AddressSearchDialog and the pinned location. Saving the store closes the form with RESULT_OK.
 */
class DeliveryFormScreen : AppCompatActivity() {

    companion object {
        @JvmField
        val requestCode = 0
    }

    lateinit var binding: DeliveryFormBinding

    /** Shared with AddressSearchDialog (activityViewModels), which fills the chosen area. */
    val viewModel: DeliveryFormViewModel by viewModels()

    /** The store being edited, as loaded. */
    @JvmField
    var storeModel: StoreModel? = null

    /** The map picker (MapsScreen); whatever it returns, the store is loaded again (DeliveryFormObserver). */
    @Suppress("UNCHECKED_CAST")
    val mapLauncher: ActivityResultLauncher<Unit?> =
        registerForActivityResult(MapsContract(), DeliveryFormObserver(this, 0) as ActivityResultCallback<Map<String, Any?>>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeliveryFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener(DeliveryFormClickListener(this, 0))

        viewModel.storeDataLive.observe(this, DeliveryFormObserver(this, 1))
        viewModel.statusLive.observe(this, DeliveryFormObserver(this, 2))
        viewModel.selectedAddressLive.observe(this, DeliveryFormObserver(this, 3))
        viewModel.canSaveLive.observe(this, DeliveryFormObserver(this, 0))
        reloadData()
    }

    /** Loads the store again (after the location was pinned). */
    fun reloadData() {
        viewModel.loadStore()
    }

    /** Opens the map to pin the store's location. */
    fun openMapPicker() {
        mapLauncher.launch(null)
    }

    /** Starts MapsScreen; its saved pin (address, lat, long) comes back as a map, empty without one. */
    class MapsContract : ActivityResultContract<Unit?, Map<String, Any?>>() {
        override fun createIntent(context: Context, input: Unit?): Intent = Intent(context, MapsScreen::class.java)

        @Suppress("DEPRECATION")
        override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Any?> {
            val extras = intent?.extras
            return if (resultCode == Activity.RESULT_OK && extras != null) extras.keySet().associateWith { extras.get(it) } else emptyMap()
        }
    }
}
