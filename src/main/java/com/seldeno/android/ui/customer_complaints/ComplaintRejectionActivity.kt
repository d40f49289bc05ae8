/*
 * Finishes at once if the intent has no order. Otherwise it wires the evidence list: the view
 * model's selectedImages strings are republished through _updatedImages, and
 * RejectionImagesObserver applies them to the adapter. Typing the description stores it and
 * recomputes canSubmit, whose observer follows the button state. Remote Config supplies the
 * rejection reasons. Photo picking runs as permission request, then picker, then onActivityResult,
 * and submitting goes through ComplaintRejectionClickListener.
 */
package com.seldeno.android.ui.customer_complaints

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.StoreSession
import app.complaints.ComplaintRejectionClickListener
import app.complaints.ComplaintRejectionObserver
import app.complaints.ComplaintsViewModel
import app.complaints.RejectionImagesObserver
import app.product.AddEditProductFragment
import app.product.ProductImageAdapter
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.ProductImageData
import databinding.ComplaintRejectionBinding
import org.koin.java.KoinJavaComponent.inject

/**
 * The seller's rejection of a buyer's complaint, opened from the order detail with the whole
 * order under "order": a reason from Remote Config's list, a description of at least 30
 * characters, up to 10 evidence photos (uploaded to storage as they are picked), then submit.
 */
class ComplaintRejectionActivity : AppCompatActivity(), ProductImageAdapter.PhotoActionListener {

    companion object {
        const val REQUEST_CODE = 1002
        const val DEFAULT_STATE = 0
    }

    lateinit var viewModel: ComplaintsViewModel
    lateinit var order: OrdersModel
    lateinit var binding: ComplaintRejectionBinding
    /**
     * The request code that onActivityResult checks before it reads picked images.
     */
    @JvmField val imagePickerRequestCode = 30
    @JvmField val storeSession: Lazy<StoreSession> = inject(StoreSession::class.java)
    /** The adapter's rows: one per evidence photo, then the add-photo tile. */
    @JvmField val images = ArrayList<ProductImageData>()
    /**
     * Registered in onCreate, because AndroidX requires result launchers to be registered before
     * the activity starts.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComplaintRejectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[ComplaintsViewModel::class.java]
        // Without an order the screen closes, and the rest of onCreate, including the permission
        // launcher, is skipped.
        order = @Suppress("DEPRECATION") intent.getParcelableExtra<OrdersModel>("order") ?: run {
            finish()
            return
        }
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(), ComplaintRejectionObserver(this, 0)
        )

        val imageAdapter = ProductImageAdapter(this, images, this)
        binding.imagesList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imagesList.adapter = imageAdapter
        viewModel.updatedImages.observe(this, RejectionImagesObserver(this, imageAdapter))
        // Republishes the view model's list so that photos picked before a recreation reappear,
        // since the view model outlives the activity.
        viewModel._updatedImages.value = viewModel.selectedImages

        viewModel.timestamp.observe(this, ComplaintRejectionObserver(this, 1))
        viewModel.rejectionReasons.observe(this, ComplaintRejectionObserver(this, 2))
        viewModel.updateState.observe(this, ComplaintRejectionObserver(this, 3))
        viewModel.canSubmit.observe(this, ComplaintRejectionObserver(this, 0))
        // Called after every observer is attached, so the reasons and states it produces reach the
        // screen.
        viewModel.loadRemoteConfig()

        // On every edit the description is stored and submit is re-evaluated.
        binding.descriptionInput.doAfterTextChanged {
            viewModel.description = it?.toString()
            viewModel.updateSubmitEnabled()
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.contactSupport.setOnClickListener(ComplaintRejectionClickListener(this, 0))
        binding.submitButton.setOnClickListener(ComplaintRejectionClickListener(this, 1))
        // Evaluated once before any typing, so the button starts in the right state.
        viewModel.updateSubmitEnabled()
    }

    /** The add-photo tile (DEFAULT_INDEX) asks for the media permission; other positions (from 1) remove that photo. */
    override fun onPhotoDelete(pos: Int) {
        if (pos == AddEditProductFragment.DEFAULT_INDEX) {
            // Android 13 and later read images through READ_MEDIA_IMAGES; earlier versions use
            // READ_EXTERNAL_STORAGE.
            permissionLauncher.launch(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else if (pos - 1 in viewModel.selectedImages.indices) {
            viewModel.selectedImages.removeAt(pos - 1)
            // Setting the same list instance again still notifies observers, because LiveData
            // dispatches on every setValue.
            viewModel._updatedImages.value = viewModel.selectedImages
        }
    }

    /** The picker's images (a Uri list under "images") join the evidence and start uploading. */
    @Deprecated("The picker answers through startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other requests, cancelled picks and an empty or missing Uri list, leaving the
        // evidence unchanged.
        if (requestCode != imagePickerRequestCode || resultCode != Activity.RESULT_OK) return
        @Suppress("DEPRECATION") val uris = data?.getParcelableArrayListExtra<Uri>("images")
        if (uris.isNullOrEmpty()) return
        // Stored as strings and appended after the photos already there.
        uris.forEach { viewModel.selectedImages.add(it.toString()) }
        viewModel._updatedImages.value = viewModel.selectedImages
    }
}
