/*
 * Bottom-sheet dialog that loads one image into a CropImageView and reports the crop result to its
 * host activity. The image URI and crop options come from the fragment arguments in onCreate.
 * onCreateView checks the layout and builds the binding, and onViewCreated starts the async image
 * load and registers this fragment as both crop callbacks. A failed load shows a toast and closes
 * the sheet. A finished crop goes to the host's OnDoneCroppingListener, and the sheet then
 * dismisses itself.
 */
package app.cropping

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.delivery.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import com.tokoko.and.R
import app.ui.binding.StateLayoutBinding

class CroppingBottomSheet : BottomSheetDialogFragment(),
    CropImageView.OnSetImageUriCompleteListener,
    CropImageView.OnCropImageCompleteListener {

    /**
     * Assigned in onViewCreated; onDetach relies on this having happened.
     */
    lateinit var cropImageView: CropImageView
    lateinit var imageUri: Uri
    lateinit var cropOptions: CropImageOptions
    var binding: StateLayoutBinding? = null
    /**
     * Taken from the host context in onAttach, so it is set before any crop callback can arrive.
     */
    lateinit var doneCroppingListener: OnDoneCroppingListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(1, this))
        return bottomSheetDialog
    }

    /**
     * Only a load error is handled here; a successful load needs no action.
     */
    override fun onSetImageUriComplete(view: CropImageView, uri: Uri, error: Exception?) {
        if (error != null) {
            Toast.makeText(
                context,
                error.localizedMessage,
                Toast.LENGTH_SHORT
            ).show()
            dismiss()
        }
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        doneCroppingListener.onCropResult(result)
        // Allowing state loss avoids an IllegalStateException if the crop finishes after the host
        // has saved its state.
        dismissAllowingStateLoss()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is required to implement the callback; otherwise the cast failure is rethrown
        // with a message naming the context.
        doneCroppingListener = try {
            context as OnDoneCroppingListener
        } catch (castException: ClassCastException) {
            throw ClassCastException("$context must implement CroppingBottomSheet.OnDoneCroppingListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments exist, both keys must be present or the !! throws; without arguments the
        // lateinit fields stay unset until first read.
        arguments?.apply {
            imageUri = getParcelable<Uri>("image_uri")!!
            cropOptions = getParcelable<CropImageOptions>("cropping_options")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_cropping, container, false)
        // Tracks the id of the first required child view that is missing
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.close_button)
        if (closeButton != null) {
            missingId = R.id.crop_container
            val cropContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.crop_container)
            if (cropContainer != null) {
                missingId = R.id.crop_image
                val cropImage = ViewBindings.findChildViewById<TextView>(view, R.id.crop_image)
                if (cropImage != null) {
                    missingId = R.id.cropImageView
                    val cropView = ViewBindings.findChildViewById<CropImageView>(view, R.id.cropImageView)
                    if (cropView != null) {
                        missingId = R.id.guideline_50
                        val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_50)
                        if (guideline != null) {
                            missingId = R.id.image_container
                            val imageContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.image_container)
                            if (imageContainer != null) {
                                missingId = R.id.rotate_container
                                val rotateContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.rotate_container)
                                if (rotateContainer != null) {
                                    missingId = R.id.rotate_image
                                    val rotateImage = ViewBindings.findChildViewById<TextView>(view, R.id.rotate_image)
                                    if (rotateImage != null) {
                                        // The binding is built only once all eight child views are
                                        // found, and the root is cast to ConstraintLayout.
                                        binding = StateLayoutBinding(
                                            view as ConstraintLayout, closeButton, cropContainer, cropImage, cropView,
                                            guideline, imageContainer, rotateContainer, rotateImage
                                        )
                                        return binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the exception names that view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views between onDestroyView and a later onCreateView.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters both callbacks so the view no longer reports back to a detached fragment.
        cropImageView.apply {
            setOnSetImageUriCompleteListener(null)
            setOnCropImageCompleteListener(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            (leadingView as View).setOnClickListener(CropDialogClickListener(this@CroppingBottomSheet, 0))
            // Looked up from the root view by id rather than taken from the binding.
            cropImageView = view.findViewById(R.id.cropImageView)
            cropImageView.apply {
                // The load is asynchronous, and its outcome arrives through onSetImageUriComplete,
                // which is registered just below.
                setImageUriAsync(imageUri)
                setAspectRatio(cropOptions.aspectRatioX, cropOptions.aspectRatioY)
                setOnSetImageUriCompleteListener(this@CroppingBottomSheet)
                setOnCropImageCompleteListener(this@CroppingBottomSheet)
            }
            (centerView as View).setOnClickListener(CropDialogClickListener(this@CroppingBottomSheet, 1))
            (startView as View).setOnClickListener(CropDialogClickListener(this@CroppingBottomSheet, 2))
        }

    }

    interface OnDoneCroppingListener {
        fun onCropResult(result: CropImageView.CropResult)
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
