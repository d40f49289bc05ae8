package com.seldeno.android.create_store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.callbacks.StoreSession
import app.category.select.SelectCategoryResultContract
import app.createstore.CreateStoreViewModel
import app.createstore.EditStoreClickListener
import app.createstore.FragmentEditStoreObserver
import app.createstore.UpdateStoreCoroutine
import app.delivery.DeliveryFormViewModel
import binding.StoreEditBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.seldeno.android.models.AddressSuggestion
import com.seldeno.android.models.StoreModel
import com.seldeno.android.utils.InAppReview
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The store profile form of EditAccountScreen: the store's name, its link (ChangeStoreLinkDialog),
 * its logo (picked, uploaded to Storage), its business categories (SelectBusinessCategoryActivity)
 * and its address (AddressSearchDialog), saved to the server and the session.
 */
class FragmentEditStore : Fragment() {

    companion object {
        const val NO_FLAG = 0
    }

    @JvmField var binding: StoreEditBinding? = null
    /** The store the form shows, as the view model hands it over (FragmentEditStoreObserver 0). */
    @JvmField var store: StoreModel? = null
    /** The store's address as the form shows it. */
    @JvmField var storeCategory: String = ""
    /** The business categories, joined for the form, and as the list that is saved. */
    @JvmField var storeName: String = ""
    @JvmField var storeImages: ArrayList<String> = ArrayList()
    /** The uploaded logo's link (StoreLogoUploadListener). */
    @JvmField var storeLogoUrl: String? = null
    @JvmField val imagePickRequestCode = 1011
    @JvmField var locationClient: FusedLocationProviderClient? = null
    @JvmField val inAppReview = InAppReview()

    val storeSession: StoreSession by inject()
    @get:JvmName("getEditStoreViewModel")
    internal val editStoreViewModel: CreateStoreViewModel by viewModels()
    /** Shared with AddressSearchDialog, which puts the picked address there. */
    private val addressViewModel: DeliveryFormViewModel by activityViewModels()

    @JvmField
    val storagePermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), FragmentEditStoreObserver(this, 5) as ActivityResultCallback<Boolean>
    )
    @JvmField
    val imagePickerLauncher: ActivityResultLauncher<Pair<ArrayList<String>, String>> = registerForActivityResult(
        SelectCategoryResultContract(), FragmentEditStoreObserver(this, 6) as ActivityResultCallback<ArrayList<String?>?>
    )
    private val locationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), FragmentEditStoreObserver(this, 4) as ActivityResultCallback<Boolean>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inAppReview.requestReviewInfo(requireContext())
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StoreEditBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.saveButton?.setOnClickListener(EditStoreClickListener(this, 0))
        binding?.addressText?.setOnClickListener(EditStoreClickListener(this, 1))
        binding?.editLogoIcon?.setOnClickListener(EditStoreClickListener(this, 2))
        binding?.categoryText?.setOnClickListener(EditStoreClickListener(this, 3))
        binding?.storeLinkText?.setOnClickListener(EditStoreClickListener(this, 4))
        editStoreViewModel.storeData.observe(viewLifecycleOwner, FragmentEditStoreObserver(this, 0) as androidx.lifecycle.Observer<StoreModel>)
        editStoreViewModel.newStoreFlag.observe(viewLifecycleOwner, FragmentEditStoreObserver(this, 1) as androidx.lifecycle.Observer<Boolean?>)
        editStoreViewModel.storeNameValid.observe(viewLifecycleOwner, FragmentEditStoreObserver(this, 2) as androidx.lifecycle.Observer<Boolean?>)
        addressViewModel.selectedAddressLive.observe(viewLifecycleOwner, FragmentEditStoreObserver(this, 3) as androidx.lifecycle.Observer<AddressSuggestion?>)
        // The store's coordinates follow the device's location when the seller allows it.
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == imagePickRequestCode && resultCode == Activity.RESULT_OK) {
            @Suppress("DEPRECATION")
            FragmentEditStoreObserver(this, 7).onActivityResult(data?.getParcelableArrayListExtra<Uri>("images"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Sends the store as the form holds it: the typed name, the uploaded logo, the business
     * categories and the address ("<area> - <detail>", as FragmentEditStoreObserver reads it). The
     * screen closes right after Save, so the update runs outside the screen's lifecycle.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun saveStore() {
        val store = store ?: return
        binding?.storeNameInput?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { store.storeName = it }
        storeLogoUrl?.let { store.storeLogo = it }
        store.businessCategory = storeImages
        val area = binding?.addressText?.text?.toString()?.trim().orEmpty()
        val detail = binding?.addressDetailInput?.text?.toString()?.trim().orEmpty()
        if (area.isNotEmpty()) store.address = if (detail.isEmpty()) area else "$area - $detail"
        val viewModel = editStoreViewModel
        GlobalScope.launch(Dispatchers.Main) { UpdateStoreCoroutine(viewModel, store).run() }
    }
}
