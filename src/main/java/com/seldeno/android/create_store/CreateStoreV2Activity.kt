/*
 * Collects a store's name, location and business categories into the view model's storeDraft, then
 * creates the store from it. In this file, only validateInputs enables the create button. It runs
 * at start, from refreshStores and after a failed create. The map dialog reports back through
 * onLocationSelected. createStore runs in lifecycleScope and opens SuccesCreateStoreActivity only
 * when the view model reports success.
 */
package com.seldeno.android.create_store

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.callback.CallbackDispatcher
import app.category.select.SelectCategoryResultContract
import app.click.ClickHandler
import app.createstore.CreateStoreLocationData
import app.createstore.CreateStoreViewModel
import app.createstore.LocationSelectionListener
import app.createstore.MapsDialog
import app.createstore.StoreNameTextWatcher
import binding.ActivityCreateStoreV2Binding
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlinx.coroutines.launch

/**
 * Store creation for a signed-in phone without a store: the store's name, its location (the map
 * dialog) and its business categories (SelectBusinessCategoryActivity). The store is created and
 * saved to the session, then SuccesCreateStoreActivity follows.
 */
class CreateStoreV2Activity : AppCompatActivity(), LocationSelectionListener {
    lateinit var binding: ActivityCreateStoreV2Binding
    /**
     * Scoped to this activity by viewModels().
     */
    internal val viewModel: CreateStoreViewModel by viewModels()

    /** The categories handed to the picker and those it returned. */
    @JvmField var categories = ArrayList<String>()
    @JvmField var selectedBusinessCategories = ArrayList<String>()

    /**
     * Registered as a field initializer, before onCreate, because the Activity Result API requires
     * registration before the activity is started.
     */
    @JvmField
    val launcher: ActivityResultLauncher<Pair<ArrayList<String>, String>> =
        registerForActivityResult(SelectCategoryResultContract(), CallbackDispatcher(this) as ActivityResultCallback<ArrayList<String?>?>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateStoreV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.etStoreName.addTextChangedListener(StoreNameTextWatcher(this))
        binding.tvStoreLocation.setOnClickListener {
            // A new dialog is created on each tap; it reports back to this activity through
            // onLocationSelected.
            val dialog = MapsDialog()
            dialog.listener = this
            dialog.show(supportFragmentManager, MapsDialog.TAG)
        }
        binding.etCategory.setOnClickListener(ClickHandler(this))
        binding.btnCreateStore.setOnClickListener { createStore() }
        // A store already made for this phone fills in its name.
        viewModel.storeData.observe(this) { store ->
            if (!store.storeName.isNullOrBlank() && binding.etStoreName.text.isNullOrBlank()) {
                // Fills the field only while it is empty, so a name the seller has already typed
                // is not replaced.
                binding.etStoreName.setText(store.storeName)
            }
        }
        viewModel.errorMessage.observe(this) { message ->
            if (!message.isNullOrBlank()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
        // Run once, so the button starts disabled for an empty form.
        validateInputs()
    }

    /** The store can be created once it has a name and at least one business category. */
    fun validateInputs() {
        // The name is trimmed, so a name of only spaces such as "  " becomes "" and counts as
        // blank.
        viewModel.storeDraft.storeName = binding.etStoreName.text?.toString()?.trim()
        // Both conditions are needed; for example, a name with zero categories leaves the button
        // disabled.
        binding.btnCreateStore.isEnabled =
            !viewModel.storeDraft.storeName.isNullOrBlank() && selectedBusinessCategories.isNotEmpty()
    }

    /** Shows the categories that the picker returned (CallbackDispatcher). */
    fun refreshStores() {
        // For example, the categories Food and Drinks are shown as "Food, Drinks".
        binding.etCategory.setText(selectedBusinessCategories.joinToString(", "))
        validateInputs()
    }

    override fun onLocationSelected(location: CreateStoreLocationData) {
        binding.tvStoreLocation.text = location.locationAddress
        viewModel.storeDraft.address = location.locationAddress
        viewModel.storeDraft.addressFirstLine = location.locationName
        // The coordinates are narrowed from Double to Float for the draft.
        viewModel.storeDraft.lat = location.latitude.toFloat()
        viewModel.storeDraft.long = location.longitude.toFloat()
    }

    private fun createStore() {
        // Disabled during the request, so a second tap cannot create the store twice.
        binding.btnCreateStore.isEnabled = false
        binding.progressBar.show()
        lifecycleScope.launch {
            // A copy of the list is sent, so later edits to selectedBusinessCategories do not
            // change the request.
            val created = viewModel.createStore(CreateStoreExperimentModel(businessCategory = ArrayList(selectedBusinessCategories)))
            // Runs on the main thread after the suspend call returns; lifecycleScope cancels the
            // block if the activity is destroyed first.
            binding.progressBar.gone()
            if (created) {
                startActivity(Intent(this@CreateStoreV2Activity, SuccesCreateStoreActivity::class.java))
                finish()
            } else {
                // After a failed create, the button is enabled again according to the current
                // inputs.
                validateInputs()
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
